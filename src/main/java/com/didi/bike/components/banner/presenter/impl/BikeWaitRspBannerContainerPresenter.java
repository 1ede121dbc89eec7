/*
 * Drives the banner container while a bike order waits to unlock and then rides. On add it
 * subscribes to order status change events and shows a banner for the current order state. While
 * the order is unlocking, it shows the city's configured unlocking text. Once the order is riding,
 * either from the start or after a status event, it requests a fault summary for the order's bike.
 * It then shows the returned summary or the city's unlock success text. A status event for a
 * timed-out order clears every card, and the subscription made on add is undone on remove.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.fault.FaultSummaryReq;
import com.didi.bike.htw.data.fault.FaultSummaryResponse;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.order.State;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.TextMessageModel;
import com.didi.onecar.component.xpaneltopmessage.view.category.IXPanelMessageView;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

import java.util.HashMap;

public class BikeWaitRspBannerContainerPresenter extends AbsBannerContainerPresenter {
    public BikeWaitRspBannerContainerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // Subscribing here means status changes after add reach the listener below, while the
        // current state is handled right away.
        subscribe("htw_order_status_change", eventListener);
        Order order = BikeOrderManager.getInstance().getOrder();
        // No order means no banner. States other than Unlocking and Riding show nothing until an
        // event arrives.
        if (order != null) {
            if (order.getState() == State.Unlocking) {
                showContentInFirstCard(HTWCityConfigManager.getInstance().getUnlockingBanner(mContext), null);
            } else if (order.getState() == State.Riding){
                requestFaultSummary();
            }
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Must pass the same listener instance that onAdd subscribed, or the subscription would
        // stay in place.
        unsubscribe("htw_order_status_change", eventListener);
    }

    /**
     * Kept as a field so the same object is used for both subscribe and unsubscribe.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> eventListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent event) {
            handleOrderStatusChange(key, event);
        }

        public void handleOrderStatusChange(String key, BaseEventPublisher.NullEvent event) {
            if ("htw_order_status_change".equals(key)) {
                // Timeout is checked first, by either the state or the order's timeout flag. A
                // timed-out order therefore clears all cards even when its state is Riding.
                if (BikeOrderManager.getInstance().getOrder().getState() == State.Timeout
                        || BikeOrderManager.getInstance().getOrder().timeout) {
                    ((IBannerContainerView) mView).removeAllCards();
                } else if (BikeOrderManager.getInstance().getOrder().getState() == State.Riding) {
                    // Each Riding event sends a new request, and each answer adds another card;
                    // earlier cards are not removed here.
                    requestFaultSummary();
                }
            }
        }
    };

    /**
     * Adds a text card only when content is non-empty, so a city without configured text gets no
     * card.
     */
    public void showContentInFirstCard(final String content, final IXPanelMessageView.OnLayoutClickListener onClickListener) {
        if (!TextUtils.isEmpty(content)) {
            TextMessageModel cardModel = new TextMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
            cardModel.textModel = new AbsXPanelTopMessageModel.TextModel(content);
            cardModel.layoutClickListener = onClickListener;
            ((IBannerContainerView) mView).addCard(cardModel);
        }
    }

    private void openWebPage(final String url, final HashMap<String, Object> extraParams) {
        WebViewModel model = new WebViewModel();
        model.isSupportCache = false;

        Intent intent = new Intent(mContext, FusionWebActivity.class);
        intent.putExtra("web_view_model", model);
        startActivity(intent);
    }

    private void requestFaultSummary() {
        FaultSummaryReq faultSummaryReq = new FaultSummaryReq();
        faultSummaryReq.vehicleId = BikeOrderManager.getInstance().getOrder().bikeId;
        HttpManager.getInstance().performRequest(faultSummaryReq, new HttpCallback<FaultSummaryResponse>() {
            @Override
            public void onSuccess(FaultSummaryResponse result) {
                handleFaultSummary(result);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                // On failure the city's unlock success text is shown instead of a fault tip.
                showContentInFirstCard(HTWCityConfigManager.getInstance().getUnlockSuccessBanner(mContext), null);
            }

            public void handleFaultSummary(FaultSummaryResponse response){
                // Needs showTip equal to 1 and a non-empty summary. Anything else shows the unlock
                // success text.
                if (1 == response.showTip
                        && !TextUtils.isEmpty(response.summary)) {
                    showContentInFirstCard(response.summary, null);

                } else {
                    showContentInFirstCard(HTWCityConfigManager.getInstance().getUnlockSuccessBanner(mContext), null);
                }
            }
        });
    }
}
