// Stand-in for the host framework's banner component (host app not here).
package com.didi.onecar.component.banner;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.BannerContainerView;
import com.didi.onecar.component.banner.view.IBannerContainerView;

public abstract class BannerComponent extends BaseComponent<IBannerContainerView, AbsBannerContainerPresenter> {

    @Override
    protected IBannerContainerView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new BannerContainerView(params.getContext());
    }
}
