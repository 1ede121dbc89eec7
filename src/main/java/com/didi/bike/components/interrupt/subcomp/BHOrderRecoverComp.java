/*
 * Provides the component for recovering an unfinished order: an UnFinishOrderView with an
 * UnFinishOrderPresenter, under the bh_unlock_bike title. HTWOrderRecoverComp returns the same
 * view and presenter types with the bh_share_bike title instead.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.UnFinishOrderPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.UnFinishOrderView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "order_recover_ebike")
public class BHOrderRecoverComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new UnFinishOrderView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        // Creates a new presenter on each call. This class keeps no reference to it or to the
        // view.
        return new UnFinishOrderPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_unlock_bike);
    }
}
