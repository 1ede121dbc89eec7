/*
 * Bridges calls from a hybrid web page into the native app; each method tagged with @JsInterface
 * is reached from script by the tag's name, not the Java method name. The handlers save a
 * login-state change through OfoLoginFacade and publish a HomeEvent key. Two of them also set a
 * result code and finish the Activity captured at construction.
 */
package com.didi.ofo.business.jsmodule;

import android.app.Activity;

import com.didi.ofo.business.event.HomeEvent;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.business.common.tracker.CommonTracker;
import com.didi.onecar.utils.LogUtil;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONObject;

public class OfoJsModule extends BaseHybridModule {
    private static final String logTag = "OfoJsModule";

    /**
     * Host screen taken from the container once; it supplies the application context and receives
     * setResult and finish.
     */
    private Activity activity;

    public OfoJsModule(HybridableContainer container) {
        super(container);

        activity = container.getActivity();
    }

    /**
     * 实名认证成功后的回调
     *
     * @param callbackFunction
     */
    @JsInterface("onQualifySucceed")
    public void onQualifySucceed(CallbackFunction callbackFunction) {
        LogUtil.log(logTag, "onQualifySucceed");
        OfoLoginFacade.getInstance().setIdAuthed(activity.getApplicationContext());
        BaseEventPublisher.getInstance().publish(HomeEvent.EVENT_CERT_SUCCESS);

    }

    /**
     * 扫码用车方法，在提到押金支付完成后回调
     *
     * @param callbackFunction
     */
    @JsInterface("onUseBicycle")
    public void useBicycle(CallbackFunction callbackFunction) {
        LogUtil.log(logTag, "onUseBicycle");

        // The deposit event goes out before the bond flag is saved and before the screen closes
        // with result 111.
        BaseEventPublisher.getInstance().publish(HomeEvent.EVENT_DEPOSIT_SUCCESS);
        OfoLoginFacade.getInstance().setBond(activity.getApplicationContext());
        activity.setResult(111);
        activity.finish();
    }

    /**
     * 完成报修的回调
     *
     * @param callbackFunction
     */
    @JsInterface("repairApiDone")
    public void onRepairApiDone(JSONObject jsonObject, CallbackFunction callbackFunction) {
        LogUtil.log(logTag, "onRepairApiDone");
        // Defaults to empty, so a null payload or one without errorCode counts as success below.
        String errorCode = "";
        if (jsonObject != null) {
            errorCode = jsonObject.optString("errorCode", "");
        }
        // Codes 200 and 40011, or none, give result 4, and anything else gives 0; for example
        // {"errorCode":"500"} gives 0, and a numeric 200 still matches because optString turns it
        // into "200".
        if ("200".equals(errorCode) || "40011".equals(errorCode) || "".equals(errorCode)) {
            activity.setResult(4);
        } else {
            activity.setResult(0);
        }
        activity.finish();
    }

    /**
     * 打开自行车页面
     *
     * @param callbackFunction
     */
    @JsInterface("openOfoPage")
    public void openOfoPage(CallbackFunction callbackFunction) {
        LogUtil.log(logTag, "openOfoPage");

        CommonTracker.trackEvent("ofobg_tab_ck");
        BaseEventPublisher.getInstance().publish(HomeEvent.HOME_SHOW_QUALIFY_PAGE);
    }
}
