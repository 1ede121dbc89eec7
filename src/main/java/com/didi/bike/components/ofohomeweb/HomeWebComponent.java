/*
 * Builds the home-page web component by pairing a FusionHomeWebView with a HomeWebPresenter, both
 * created from the host's context; binding adds no extra wiring.
 */
package com.didi.bike.components.ofohomeweb;

import android.view.ViewGroup;

import com.didi.bike.components.ofohomeweb.presenter.AbsOfoHomeWebPresenter;
import com.didi.bike.components.ofohomeweb.presenter.HomeWebPresenter;
import com.didi.bike.components.ofohomeweb.view.FusionHomeWebView;
import com.didi.bike.components.ofohomeweb.view.HomeWebView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

/**
 * component that shows a webview for home page
 */
public class HomeWebComponent extends BaseComponent<HomeWebView, AbsOfoHomeWebPresenter> {

    /**
     * Left empty, so no extra wiring between view and presenter happens at bind time.
     */
    @Override
    protected void bind(PayEntranceParams param, HomeWebView view, AbsOfoHomeWebPresenter presenter) {}

    @Override
    protected HomeWebView onCreateView(PayEntranceParams param, ViewGroup container) {
        // The container argument is not used; the view inflates its own layout.
        return new FusionHomeWebView(param.host.getContext());
    }

    @Override
    protected AbsOfoHomeWebPresenter onCreatePresenter(PayEntranceParams param) {
        return new HomeWebPresenter(param.host.getContext());
    }
}
