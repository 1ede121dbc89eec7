package com.didi.bike.components.unlockstate;

import android.view.ViewGroup;

import com.didi.bike.components.unlockstate.presenter.AbsBikeUnlockStatePresenter;
import com.didi.bike.components.unlockstate.presenter.impl.BHUnlockStatePresenter;
import com.didi.bike.components.unlockstate.presenter.impl.BikeUnlockStatePresenter;
import com.didi.bike.components.unlockstate.view.BikeUnlockStateView;
import com.didi.bike.components.unlockstate.view.IUnlockStateView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public class BikeUnlockStateComponent extends BaseComponent<IUnlockStateView, AbsBikeUnlockStatePresenter> {
    @Override
    protected void bind(PayEntranceParams params, IUnlockStateView view, AbsBikeUnlockStatePresenter presenter) {

    }

    @Override
    protected IUnlockStateView onCreateView(PayEntranceParams params, ViewGroup viewGroup) {
        return new BikeUnlockStateView(params.page.getContext());
    }

    @Override
    protected AbsBikeUnlockStatePresenter onCreatePresenter(PayEntranceParams params) {
        // Only the exact id "ebike" gets the BH presenter. Any other value, including null, falls
        // back without throwing.
        if ("ebike".equals(params.businessId)) {
            return new BHUnlockStatePresenter(params);
        }
        return new BikeUnlockStatePresenter(params);
    }
}
