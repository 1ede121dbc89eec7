/*
 * Defines what a home-page web view must offer: show a page with optional close listeners, hide
 * it, and switch the close button on or off.
 */
package com.didi.bike.components.ofohomeweb.view;

import com.didi.onecar.base.IView;
import com.didi.onecar.component.homeweb.model.HomeWebModel;
import com.didi.sdk.webview.WebViewModel;

public interface HomeWebView extends IView {
    void show(final WebViewModel webViewModel, HomeWebModel.HomeWebOnCloseClick closeClickCallback,
              HomeWebModel.HomeWebCloseCallback closeCallback);


    void hide();
    void setCloseEnable(boolean hasClose);
}
