/*
 * Supplies the interrupt component for an authorization status step, pairing HKAuthStatusView with
 * HKAuthStatusPresent and titling it with bh_share_bike.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.HKAuthStatusPresent;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.HKAuthStatusView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "hk_auth_ofo")
public class HTWHKAuthStatusComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new HKAuthStatusView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        // Both factory methods take only the context and this class passes nothing from the view
        // to the presenter, so any connection between them is made by whoever calls these methods.
        return new HKAuthStatusPresent(context);
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_share_bike);
    }
}
