// Stand-in for the host framework's banner container component (host app not here).
package com.didi.onecar.component.banner;

import com.didi.onecar.base.ComponentParams;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;

/** Hands the component's building to the ComponentParams forms of the hooks. */
public abstract class AbsBannerContainerComponent extends AbsBannerComponent {

    @Override
    protected AbsBannerContainerPresenter onCreatePresenter(PayEntranceParams params) {
        return (AbsBannerContainerPresenter) onCreatePresenter(ComponentParams.from(params));
    }

    protected abstract IPresenter onCreatePresenter(ComponentParams params);

    @Override
    protected void bind(PayEntranceParams params, IBannerContainerView view, AbsBannerContainerPresenter presenter) {
        bindBanner(ComponentParams.from(params), view, presenter);
    }

    /** The presenter already has the view; subclasses add what their page needs. */
    protected void bindBanner(ComponentParams params, IBannerContainerView view, AbsBannerContainerPresenter presenter) {
    }
}
