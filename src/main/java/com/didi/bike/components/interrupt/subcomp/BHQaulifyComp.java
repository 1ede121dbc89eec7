/*
 * Supplies the qualification interrupt component, a QualifyView paired with a QualifyPresenter and
 * titled with the bh_unlock_bike string.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.QualifyPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.QualifyView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

/**
 * Each method builds its result only from the passed context and no fields are kept, so one
 * instance can serve any number of calls.
 */
@HMProvider(value = IComp.class, alias = "qualify_ebike")
public class BHQaulifyComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new QualifyView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return new QualifyPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_unlock_bike);
    }

}
