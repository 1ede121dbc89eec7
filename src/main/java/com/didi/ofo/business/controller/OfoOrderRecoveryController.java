/*
 * Restores an order left in progress. requestOrderDetail fetches the order's details and, when the
 * response is usable, copies them into a new OfoOrder with nested unlock info and passes it to the
 * caller's callback. doRecovery takes such an order, stores it and navigates to the page that
 * matches its status, passing payment parameters along.
 */
package com.didi.ofo.business.controller;

import android.content.Context;
import android.content.Intent;

import com.didi.ofo.business.model.OfoDidiBaseObject;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.model.OfoOrderDetail;
import com.didi.ofo.business.model.OfoUnlockInfo;
import com.didi.ofo.business.net.OfoDiDiRpcCallback;
import com.didi.ofo.business.net.OfoRequestService;
import com.didi.ofo.business.net.request.OfoOrderDetailRequest;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.ofo.business.utils.OfoMapTypeHelper;
import com.didi.ofo.template.ofo.enservice.OfoEndServiceFragment;
import com.didi.ofo.template.ofo.onservice.OfoOnServiceFragment;
import com.didi.ofo.template.ofo.waitrsp.OfoWaitRspFragment;
import com.didi.onecar.data.order.OrderStore;
import com.didi.sdk.app.BusinessContext;
import com.didi.unifiedPay.component.model.PayParam;

/**
 * @Description 订单恢复
 */
public final class OfoOrderRecoveryController {

    /**
     * When a callback is given, each request ends in exactly one of these two methods.
     */
    public interface Callback {
        void onSuccess(OfoOrder order);
        void onFailure();
    }


    /**
     * 拉取订单详情信息，用于服务流程恢复
     */
    public void requestOrderDetail(final Context ctx, final String orderId, final Callback callback) {
        final OfoOrderDetailRequest orderDetailRequest = new OfoOrderDetailRequest();
        orderDetailRequest.orderNo = orderId;
        orderDetailRequest.mapType = OfoMapTypeHelper.getSdkMapType();
        // The request carries the order number, the map SDK type and the login token as read at
        // call time.
        orderDetailRequest.token = OfoLoginFacade.getInstance().getToken(ctx);

        OfoRequestService.doHttpRequest(ctx, orderDetailRequest, new OfoDiDiRpcCallback(new OfoOrderDetail()) {
            @Override
            public void onFailure(OfoDidiBaseObject orderDetailResponse) {
                handleFailure((OfoOrderDetail) orderDetailResponse);
            }

            @Override
            public void onSuccess(OfoDidiBaseObject orderDetailResponse) {
                handleOrderDetail((OfoOrderDetail) orderDetailResponse);
            }

            private void handleOrderDetail(OfoOrderDetail baseObject) {
                OfoOrderDetail orderDetailResponse = baseObject;

                // A response that reaches onSuccess can still be rejected; if isAvailable is false
                // the caller gets onFailure, not a partly filled order.
                if (orderDetailResponse.isAvailable()) {
                    OfoOrder order = new OfoOrder();
                    order.setOid(orderId);
                    order.setStatus(orderDetailResponse.status);
                    order.setPacketId(orderDetailResponse.packetId);
                    order.setClassify(orderDetailResponse.classify);
                    order.setDiscountAmounts(orderDetailResponse.discountAmounts);
                    order.setDistance(orderDetailResponse.distance);
                    order.setMoney(orderDetailResponse.money);
                    order.setBicycleNo(orderDetailResponse.bicycleNo);
                    order.setPassword(orderDetailResponse.password);
                    order.setRepairTime(orderDetailResponse.repairTime);
                    order.setUnlockTime(orderDetailResponse.unlockTime);
                    order.setPath(orderDetailResponse.path);
                    order.setOutTradeId(orderDetailResponse.outTradeId);
                    order.setStartLat(orderDetailResponse.startLat);
                    order.setStartLng(orderDetailResponse.startLng);
                    order.setEndLat(orderDetailResponse.endLat);
                    order.setEndLng(orderDetailResponse.endLng);
                    // Bicycle number, password, repair and unlock times are set on both the order
                    // and this object, while payment, lock and red-packet fields go only here.
                    OfoUnlockInfo unlockInfo = new OfoUnlockInfo();
                    unlockInfo.orderNo = orderId;
                    unlockInfo.bicycleNo = orderDetailResponse.bicycleNo;
                    unlockInfo.password = orderDetailResponse.password;
                    unlockInfo.repairTime = orderDetailResponse.repairTime;
                    unlockInfo.unlockTime = orderDetailResponse.unlockTime;
                    unlockInfo.payment = orderDetailResponse.payment;
                    unlockInfo.gsmlock = orderDetailResponse.gsmlock;
                    unlockInfo.lockType = orderDetailResponse.lockType;
                    unlockInfo.isRedPacketArea = orderDetailResponse.isRedPacketArea;
                    unlockInfo.redPacketNotice = orderDetailResponse.redPacketNotice;
                    unlockInfo.isLastFreePledge = orderDetailResponse.isLastFreePledge;
                    order.setUnlockInfo(unlockInfo);

                    if (callback != null) {
                        callback.onSuccess(order);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }


            }

            private void handleFailure(OfoOrderDetail orderDetailResponse) {
                // The base class failure handling runs before the caller is notified.
                super.onFailure(orderDetailResponse);

                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 服务流程恢复
     */
    public void doRecovery(final BusinessContext ctx, final OfoOrder order) {
        OrderStore.setOrder(order);

        Context context = ctx.getContext();

        int orderStatus = order.getStatus();

        Intent intent;
        // Status 10 opens the wait-response page, 11 the on-service page, and every other value
        // the end-service page.
        if (orderStatus == 10) {
            intent = new Intent(context, OfoWaitRspFragment.class);
        } else if (orderStatus == 11) {
            intent = new Intent(context, OfoOnServiceFragment.class);
        } else {
            intent = new Intent(context, OfoEndServiceFragment.class);

            // Selects the view the end-service page shows first
            if (orderStatus == 50
                    || orderStatus == 40) {
                intent.putExtra("ofo_extra_end_service_first_view", 3);
            } else if( orderStatus == 100
                    || orderStatus == 41) {
                intent.putExtra("ofo_extra_end_service_first_view", 4);
            }

        }

        // Every target page gets the same extras: payment params from the order's trade id and
        // login token, a map flag set to true, and a business id string.
        PayParam param = new PayParam();
        param.outTradeId = order.getOutTradeId();
        param.outToken = OfoLoginFacade.getInstance().getToken(context);
        intent.putExtra("pay_param", param);
        intent.putExtra("BUNDLE_KEY_MAP_NEED", true);
        intent.putExtra("extra_base_current_sid", "ofo");
        ctx.getNavigation().transition(ctx, intent);
    }
}
