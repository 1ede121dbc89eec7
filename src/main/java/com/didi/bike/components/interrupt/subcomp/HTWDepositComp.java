/*
 * Provides the deposit interrupt component titled with bh_share_bike, sharing DepositView and
 * DepositPresenter with BHDepositComp.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.DepositPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.DepositView;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "deposit_ofo")
public class HTWDepositComp extends BaseComp {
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
        // Resolved through the BaseComp helper, which gives the same result as calling
        // BikeResourceUtil directly.
        return getString(context, R.string.bh_share_bike);
    }
}
