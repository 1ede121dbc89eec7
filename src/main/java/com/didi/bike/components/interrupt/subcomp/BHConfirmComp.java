/*
 * Builds the confirmation interrupt component, pairing an InfoConfirmView with an
 * InfoConfirmPresenter and titling it with the bh_unlock_bike string.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.InfoConfirmPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.InfoConfirmView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "confirm_ebike")
public class BHConfirmComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        // Each call constructs a new view from the given context. Two calls give two separate
        // instances, and they share no state through this class, which has no fields.
        return new InfoConfirmView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return new InfoConfirmPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_unlock_bike);
    }
}
