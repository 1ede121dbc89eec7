/*
 * Gives a hybrid web container JavaScript-callable handlers for the e-bike business: hiding a
 * guide page, recovering an order, and opening native pages from a scheme. recoverOrder shows a
 * progress dialog and fetches the order detail, then passes it to showPayEntrance. The
 * pay-entrance callbacks dismiss that dialog, close the hosting page when it is a WebActivity, and
 * route to a native page. The progressDialog field is shared by showProgressDialog and
 * dismissProgressDialog, so only one dialog is tracked at a time. recoverOrder and openNative
 * answer their JS callback with an empty JSONObject at once, before their asynchronous work
 * finishes.
 */
package com.didi.bike.ebike.biz.jsbridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.ebike.biz.cert.BHCertManager;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.cert.Callback;
import com.didi.bike.ebike.data.cert.UserCertInfo;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.pay.BHPayManager;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.j;
import com.didi.onecar.utils.LogUtil;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ToastUtil;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didi.sdk.webview.WebActivity;

import org.json.JSONObject;

public class BHJsModule extends BaseHybridModule {
    private static final String logTag = "BlackHorseJsModule";
    /**
     * Captured at construction; the routing callbacks finish it only when it is a WebActivity, so
     * other hosts stay open.
     */
    private Activity activity;

    public BHJsModule(HybridableContainer container) {
        super(container);
        activity = container.getActivity();
    }

    @JsInterface("closeGuidePage")
    public void closeGuidePage(org.json.JSONObject object, final CallbackFunction function) {
        LogUtil.b(logTag, "closeGuidePage");
        BHTrace.trace("ebike_p_home_introKnow_ck");
        // Hiding is done by publishing an event for other listeners; this handler never invokes
        // the JS callback.
        BaseEventPublisher.a().a("bike_event_hide_web_page");
    }

    @JsInterface("recoverOrder")
    public void recoverOrder(JSONObject object, final CallbackFunction callbackFunction) {
        LogHelper.d(logTag, "openNative" + object);
        final JSONObject fallbackObject = new JSONObject();
        // optLong yields 0 when "orderId" is absent, so the detail request then goes out with
        // order id 0.
        final long oid = object.optLong("orderId");
        object.optInt("orderStatus");
        object.optInt("payStatus");
        // On success the dialog is dismissed by one of showPayEntrance's callbacks, and on failure
        // by onFail below, so each path closes it.
        showProgressDialog(HTWBizUtil.getBizContext("ebike"), R.string.bike_get_order_detail_recovery);
        BHOrderManager.getInstance().requestOrderDetail(oid, new BHOrderManager.DetailCallback() {
            @Override
            public void onOrderDetailGet(Order order) {
                showPayEntrance(false, HTWBizUtil.getBizContext("ebike"), order);
            }

            @Override
            public void onFail() {
                dismissProgressDialog(HTWBizUtil.getBizContext("ebike"));
                ToastUtil.show(j.b(), BikeResourceUtil.getString(j.b(), R.string.ofo_get_order_detail_recovery_fail));
            }
        });
        // Runs right after the detail request is queued, not after it completes, so JS only learns
        // that the call was accepted.
        callbackFunction.onCallBack(new Object[]{fallbackObject});
    }

    @JsInterface("openNative")
    public void openPage(org.json.JSONObject object, final CallbackFunction function) {
        LogHelper.d(logTag, "openNative" + object);
        final JSONObject fallbackObject = new JSONObject();
        String scheme = object.optString("scheme");
        if (!TextUtils.isEmpty(scheme)) {
            // Only "payDeposit" triggers work; an empty or any other scheme just gets the empty
            // reply below.
            if ("payDeposit".equals(scheme)) {
                // Cert info is not inspected: any successful query opens "mainland_auth". A failed
                // query is ignored and the page stays.
                BHCertManager.getInstance().queryUserCertInfo(activity, new Callback() {
                    @Override
                    public void success(UserCertInfo userCertInfo) {
                        if (activity instanceof WebActivity) {
                            activity.finish();
                        }
                        BHRouter.getInstance().showPage(HTWBizUtil.getBizContext("ebike"), "mainland_auth");
                    }

                    @Override
                    public void fail() {
                    }
                });
            }
        }
        function.onCallBack(new Object[]{fallbackObject});
    }

    /**
     * Lets BHPayManager decide where a recovered order continues, with isShowDialog passed
     * through. A pay-SDK jump opens "endservice" with the given bundle, a normal jump redirects by
     * the order, and a failure only toasts the message. Each outcome first dismisses the dialog
     * shown by recoverOrder.
     */
    private void showPayEntrance(boolean isShowDialog, final BusinessContext context, final Order order) {
        BHPayManager.getInstance().handlPayEntrance(context.getContext(), new BHPayManager.PayEntranceCallback() {
            @Override
            public void onPaySDKJump(Bundle bundle) {
                dismissProgressDialog(context);
                // The web host is finished before the native page is shown, and only when it is a
                // WebActivity.
                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                BHRouter.getInstance().showPage(context, "endservice", bundle);
            }

            @Override
            public void onNormalPageJump() {
                dismissProgressDialog(context);
                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                BHRouter.getInstance().redirect(context, order);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog(context);
                ToastUtil.show(context.getContext(), msg);
            }
        }, isShowDialog);
    }

    /**
     * Holds the dialog currently on screen, or null; only these two helpers write it.
     */
    private ProgressDialogFragment progressDialog;

    protected void showProgressDialog(BusinessContext context, int resId) {
        // Dismissing first means a repeated call replaces the earlier dialog rather than leaving
        // it shown and no longer tracked.
        dismissProgressDialog(context);
        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(BikeResourceUtil.getString(context.getContext(), resId), false);
        if (context != null) {
            context.getNavigation().showDialog(progressDialog);
        }
    }

    protected void dismissProgressDialog(BusinessContext context) {
        try {
            // Does nothing when no dialog is tracked or the context is null. The field is cleared
            // both after a normal dismiss and when dismissing throws, so a failed dismiss is not
            // retried.
            if (progressDialog != null && context != null) {
                context.getNavigation().dismissDialog(progressDialog);
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }
    }
}
