/*
 * Supplies the location interrupt component, building a LocationView and LocationPresenter from
 * the given context and titling it with the bh_unlock_bike string.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.LocationPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.LocationView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

/**
 * The annotation carries only the IComp type and the alias. Every method builds its result from
 * the passed context alone, since the class holds no state.
 */
@HMProvider(value = IComp.class, alias = "location_ebike")
public class BHLocationComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new LocationView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return new LocationPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_unlock_bike);
    }
}
