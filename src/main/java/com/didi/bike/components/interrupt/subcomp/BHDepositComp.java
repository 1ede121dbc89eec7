/*
 * Provides the deposit interrupt component: a DepositView, a DepositPresenter and the
 * bh_unlock_bike title, each produced on demand from the caller's context.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.DepositPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.DepositView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "deposit_ebike")
public class BHDepositComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new DepositView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return new DepositPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        // Reads the title through BikeResourceUtil directly rather than the inherited getString
        // helper. Both paths end in the same utility call, so the result is the same.
        return BikeResourceUtil.getString(context, R.string.bh_unlock_bike);
    }
}
