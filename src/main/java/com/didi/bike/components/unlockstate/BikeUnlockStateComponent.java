package com.didi.bike.components.unlockstate;

import android.view.ViewGroup;

import com.didi.bike.components.unlockstate.presenter.AbsBikeUnlockStatePresenter;
import com.didi.bike.components.unlockstate.presenter.impl.BHUnlockStatePresenter;
import com.didi.bike.components.unlockstate.presenter.impl.BikeUnlockStatePresenter;
import com.didi.bike.components.unlockstate.view.BikeUnlockStateView;
import com.didi.bike.components.unlockstate.view.IUnlockStateView;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public class BikeUnlockStateComponent extends BaseComponent<IUnlockStateView, AbsBikeUnlockStatePresenter> {
    @Override
    protected void bind(PayEntranceParams params, IUnlockStateView view, AbsBikeUnlockStatePresenter presenter) {

    }

    @Override
    protected IUnlockStateView onCreateView(PayEntranceParams params, ViewGroup viewGroup) {
        // The older ofo business (ofo without the htw flag) has no unlock state component.
        if ("ofo".equals(params.businessId) && !HTWBizUtil.isHTWBiz(params.extras)) {
            return null;
        }
        return new BikeUnlockStateView(params.page.getContext());
    }

    @Override
    protected AbsBikeUnlockStatePresenter onCreatePresenter(PayEntranceParams params) {
        // Only the exact id "ebike" gets the BH presenter. Any other value, including null, falls
        // back without throwing, but the older ofo business, which gets none (see onCreateView).
        if ("ebike".equals(params.businessId)) {
            return new BHUnlockStatePresenter(params);
        }
        if ("ofo".equals(params.businessId) && !HTWBizUtil.isHTWBiz(params.extras)) {
            return null;
        }
        return new BikeUnlockStatePresenter(params);
    }
}
