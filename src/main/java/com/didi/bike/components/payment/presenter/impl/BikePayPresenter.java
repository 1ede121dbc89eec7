/*
 * Pay presenter chosen for "ofo" when the extras mark an HTW business. It takes the order id from
 * BikeOrderManager and changes the follow-up to a successful payment when the pay view is closed.
 * It picks the environment from the login test flag and the ofo host provider name.
 */
package com.didi.bike.components.payment.presenter.impl;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.one.login.net.LoginAPI;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.unifiedPay.component.IViewCallback;

public class BikePayPresenter extends OfoPayPresenter {

    public BikePayPresenter(Context context, FragmentManager fragmentMgr, String bizType, IViewCallback callback) {
        super(context, fragmentMgr, bizType, callback);
    }

    @Override
    protected int getBid() {
        return 309;
    }

    @Override
    protected String getOrderId() {
        return String.valueOf(BikeOrderManager.getInstance().getOid());
    }

    @Override
    protected void onNotifySucceed() {
        // When the pay view is closed, it waits 1500 ms and then publishes the go-to-pay-entrance
        // event on "end_service" instead of the parent's pay-success event.
        if (isPayClosed()) {
            UiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseEventPublisher.getPublisher().publish("end_service", "event_goto_pay_entrance");
                }
            }, 1500);
        } else {
            super.onNotifySucceed();
        }
    }

    protected boolean isOnlineEnv() {
        // Online unless LoginAPI reports that test mode is on.
        return !LoginAPI.isTestNow();
    }

    protected String getOfflineEnv() {
        EnvService service = (EnvService) ServiceManager.getInstance().getService(null, EnvService.class);
        // A host provider named "Test" selects the first offline address; any other name selects
        // the second.
        return TextUtils.equals(service.getHostProvider("ofo").getName(), "Test") ? "http://10.96.114.25:8000" : "http://10.96.92.59:8080";
    }
}
