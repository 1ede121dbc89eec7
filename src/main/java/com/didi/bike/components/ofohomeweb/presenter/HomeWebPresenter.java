/*
 * Drives the home web view from event-bus messages: a show-custom-page event carries a URL that is
 * loaded into the view, while hide-web-page and logout events hide it. The two page events are
 * subscribed when the presenter is added and again on returning home, and they are dropped on
 * leaving home or on removal; the logout listener lives from add to remove. On add it also
 * disables the view's close button.
 */
package com.didi.bike.components.ofohomeweb.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.components.ofohomeweb.view.HomeWebView;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.sdk.webview.WebViewModel;

public class HomeWebPresenter extends AbsOfoHomeWebPresenter {
    private static final String TAG = "HomeWebPresenter";
    public static final int ACTION_RESULT_QUALIFY_OK = 111;

    public HomeWebPresenter(Context context) {
        super(context);
    }

    /**
     * The event value is taken as the URL; events under any other key are ignored.
     */
    private BaseEventPublisher.OnEventListener<String> customPageListener = new BaseEventPublisher.OnEventListener<String>() {
        @Override
        public void onEvent(String key, String value) {
            onShowCustomPageEvent(key, value);
        }

        public void onShowCustomPageEvent(String key, String url) {
            if ("bike_event_show_custom_page".equals(key)) {
                showCustomPage(url);
            }
        }
    };

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> logoutListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent value) {
            onLogoutEvent(key, value);
        }

        public void onLogoutEvent(String key, BaseEventPublisher.NullEvent value) {
            // Hiding through the view clears its page and runs any close callback registered by
            // the last show.
            mView.hide();
        }
    };

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> hideWebPageListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent value) {
            onHideWebPageEvent(key, value);
        }

        public void onHideWebPageEvent(String key, BaseEventPublisher.NullEvent value) {
            mView.hide();
        }
    };

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        // Re-subscribes only the two page events; the logout listener is unaffected by home
        // transitions.
        subscribe("bike_event_show_custom_page", customPageListener);
        subscribe("bike_event_hide_web_page", hideWebPageListener);
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        unsubscribe("bike_event_show_custom_page", customPageListener);
        unsubscribe("bike_event_hide_web_page", hideWebPageListener);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        subscribe("bike_event_show_custom_page", customPageListener);
        subscribe("bike_event_hide_web_page", hideWebPageListener);
        subscribe("htw_logout", logoutListener);
        // With close disabled, neither the load timeout nor a page error will reveal the close
        // button.
        mView.setCloseEnable(false);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("bike_event_show_custom_page", customPageListener);
        unsubscribe("htw_logout", logoutListener);
        unsubscribe("bike_event_hide_web_page", hideWebPageListener);
    }

    private void showCustomPage(String url) {
        WebViewModel model = new WebViewModel();
        model.url = url;
        // Only the URL is set; passing null listeners means no close-click or close callback fires
        // for this page.
        mView.show(model, null, null);
    }
}
