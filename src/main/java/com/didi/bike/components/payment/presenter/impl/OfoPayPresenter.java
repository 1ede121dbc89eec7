/*
 * Non-trip unified payment presenter for ofo orders, and the base of the bike and ebike
 * presenters. It is registered with the shared PaymentManager under its tag while added and
 * unregistered on removal. After a payment succeeds, it logs and calls the overridable
 * onNotifySucceed, which publishes the pay-success event on "end_service" after 1500 ms.
 * gotoPayedPage publishes the same event at once. Credit signing opens DDCreditSignActivity on the
 * URL from the parameter.
 */
package com.didi.bike.components.payment.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.payment.activity.DDCreditSignActivity;
import com.didi.onecar.component.payment.manager.PaymentManager;
import com.didi.onecar.utils.LogUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.webview.WebViewModel;
import com.didi.unifiedPay.component.IViewCallback;
import com.didi.unifiedPay.component.model.DDCreditParam;
import com.didi.unifiedPay.component.presenter.impl.NonTripUnifiedPaymetPresenter;

public class OfoPayPresenter extends NonTripUnifiedPaymetPresenter {
    private static final String TAG = "OfoPayPresenter";

    /**
     * Shared singleton; the register and unregister calls are paired by TAG.
     */
    private PaymentManager paymentManager = PaymentManager.getInstance();

    public OfoPayPresenter(Context context, FragmentManager fragmentMgr, String bizType, IViewCallback callback) {
        super(context, fragmentMgr, bizType, callback);
    }

    @Override
    public void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Registered after the parent's setup; onRemove unregisters the same TAG, so the two calls
        // must stay matched.
        paymentManager.register(mContext, TAG);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        paymentManager.unregister(TAG);
    }

    @Override
    public void gotoPayedPage() {
        super.gotoPayedPage();
        BaseEventPublisher.getPublisher().publish("end_service", "event_goto_pay_success");
    }

    @Override
    protected void onPaySuccessed() {
        super.onPaySuccessed();

        LogUtil.log(TAG, "onPaySuccessed");

        // Subclasses override this hook to change the follow-up, as BikePayPresenter does when the
        // pay view is closed.
        onNotifySucceed();
    }


    protected void onNotifySucceed() {
        // Go to the pay-success page after a short delay
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseEventPublisher.getPublisher().publish("end_service", "event_goto_pay_success");
            }
        }, 1500);
    }

    protected int getBid() {
        return 309;
    }

    protected String getOrderId() {
        OfoOrder order = OfoOrderHelper.getOrder();
        // Returns an empty id when OfoOrderHelper has no current order.
        return order != null ? order.getOid() : "";
    }

    @Override
    protected void gotoDDCreditSignActivity(DDCreditParam param, int requestCode) {
        super.gotoDDCreditSignActivity(param, requestCode);

        Intent intent = new Intent(mContext, DDCreditSignActivity.class);

        final WebViewModel webViewModel = new WebViewModel();
        webViewModel.url = param.url;
        intent.putExtra("web_view_model", webViewModel);

        // SINGLE_TOP reuses the activity if it is already on top of the stack instead of starting
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The result comes back through the activity-result path, tagged with the given
        // requestCode.
        startActivityForResult(intent, requestCode);
    }
}
