/*
 * Exposes a closeWebView method to the hybrid web container's JavaScript bridge. Calling it logs
 * the request and publishes the bike_event_hide_web_page event; it does not use the stored
 * activity or invoke the JavaScript callback.
 */
package com.didi.bike.htw.biz.jsbridge;

import android.app.Activity;

import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.utils.LogUtil;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONObject;

public class BikeJsModule extends BaseHybridModule {

    private static final String TAG = "BikeJsModule";
    private Activity activity;

    public BikeJsModule(HybridableContainer container) {
        super(container);

        this.activity = container.getActivity();
    }

    @JsInterface("closeWebView")
    public void closeWebView(JSONObject jsonObject, CallbackFunction callbackFunction) {
        LogUtil.b(TAG, "closeWebView");
        BaseEventPublisher.a().a("bike_event_hide_web_page");
    }
}
