/*
 * Supplies the qualification interrupt component under the bh_share_bike title, sharing
 * QualifyView and QualifyPresenter with BHQaulifyComp.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.QualifyPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.QualifyView;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "qualify_ofo")
public class HTWQaulifyComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new QualifyView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        // Each call builds a new presenter from the context, and the class keeps no fields.
        return new QualifyPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        return getString(context, R.string.bh_share_bike);
    }

}
