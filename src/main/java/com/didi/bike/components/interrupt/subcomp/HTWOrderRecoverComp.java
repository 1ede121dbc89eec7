/*
 * Provides the unfinished-order recovery interrupt component titled with bh_share_bike, using the
 * same UnFinishOrderView and UnFinishOrderPresenter types as BHOrderRecoverComp.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.UnFinishOrderPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.UnFinishOrderView;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "order_recover_ofo")
public class HTWOrderRecoverComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new UnFinishOrderView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return new UnFinishOrderPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        // Goes through the inherited getString helper. Changing the resource id here is all it
        // takes to retitle this component.
        return getString(context, R.string.bh_share_bike);
    }
}
