/*
 * Ends an ofo ride. A tap or a published end-service event sends an end-order request with the
 * cached order id and login token. The result picks one outcome: a repair order needing no payment
 * shows a confirm dialog, an unavailable result toasts an error, and any other result updates the
 * cached order and forwards to the end-service page with payment parameters. The manual path shows
 * a blocking loading dialog and error toasts; the automatic path shows neither.
 */
package com.didi.bike.components.ofoendserviceentrance.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.components.ofoendserviceentrance.presenter.AbsEndServiceEntrancePresenter;
import com.didi.bike.components.ofoendserviceentrance.view.IOfoEndServiceEntranceView;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.model.OfoDidiBaseObject;
import com.didi.ofo.business.model.OfoEndOrderResult;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.net.OfoDiDiRpcCallback;
import com.didi.ofo.business.net.OfoRequestService;
import com.didi.ofo.business.net.request.OfoEndOrderRequest;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.ofo.template.ofo.enservice.OfoEndServiceFragment;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.unifiedPay.component.model.PayParam;

import java.util.HashMap;
import java.util.Map;

public class OfoEndServiceEntrancePresenter extends AbsEndServiceEntrancePresenter {
    // Dialog ids
    private static final int DIALOG_ID_LOADING = 1;
    /**
     * Id 1 is the loading dialog and id 2 the repaired-order confirm dialog; the methods below
     * pass the same values as literals.
     */
    private static final int DIALOG_ID_REPAIRED = 2;
    /**
     * One instance serves both subscriptions, so this same object must be passed to unsubscribe.
     * The manual event ends the order with the loading dialog and error toast, the auto event ends
     * it without them, and any other name is ignored.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> endServiceEventListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String s, BaseEventPublisher.NullEvent payload) {
            if ("ofo_end_service_event_manual".equals(s)) {
                doEndOrderRequest(true);
            } else if ("ofo_end_service_event_auto".equals(s)) {
                doEndOrderRequest(false);
            }
        }
    };

    public OfoEndServiceEntrancePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        TrackUtil.trackEvent("ofoend_tab_sw");
        ((IOfoEndServiceEntranceView) this.mView).setContent(ResourcesHelper.getString(this.mContext, R.string.ofo_onservice_endservice_entrance_txt));
        // These subscriptions let other parts request an end by event name. They are undone in
        // onRemove, so a removed presenter stops ending orders.
        subscribe("ofo_end_service_event_auto", this.endServiceEventListener);
        subscribe("ofo_end_service_event_manual", this.endServiceEventListener);
        // Pads the root view by the _8dip dimension on all four sides, but only when the view
        // exists.
        int dimensionPixelSize = BikeResourceUtil.getDimensionPixelSize(this.mContext, R.dimen._8dip);
        if (((IOfoEndServiceEntranceView) this.mView).getView() != null) {
            ((IOfoEndServiceEntranceView) this.mView).getView().setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("ofo_end_service_event_auto", this.endServiceEventListener);
        unsubscribe("ofo_end_service_event_manual", this.endServiceEventListener);
    }

    @Override
    public void endservice() {
        // A tap counts as a manual end, so the loading dialog and the error toast are shown.
        TrackUtil.trackEvent("ofoend_end_ck");
        doEndOrderRequest(true);
    }

    @Override
    protected void onDialogAction(int dialogId, int action) {
        super.onDialogAction(dialogId, action);
        // Only the repaired-order confirm dialog is handled here. It is dismissed on any action,
        // and action 2 returns to the root screen with bike_form_to_home_key set to 1.
        if (2 == dialogId) {
            dismissDialog(2);
            if (2 == action) {
                Bundle bundle = new Bundle();
                bundle.putInt("bike_form_to_home_key", 1);
                goBackRoot(bundle);
            }
        }
    }

    /**
     * Returns an empty string when no order is cached, and that empty string is then sent as the
     * order id.
     */
    protected String getOid() {
        OfoOrder order = OfoOrderHelper.getOrder();
        return order != null ? order.getOid() : "";
    }

    public void doEndOrderRequest(final boolean isShowDialog) {
        OfoEndOrderRequest ofoEndOrderRequest = new OfoEndOrderRequest();
        // Token and order id are read when the call is made, so they reflect the cached login and
        // order at that moment.
        ofoEndOrderRequest.ofoToken = OfoLoginFacade.getInstance().getToken(this.mContext);
        ofoEndOrderRequest.ofoOrderId = getOid();
        if (isShowDialog) {
            LoadingDialog loadingDialog = new LoadingDialog(1);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(ResourcesHelper.getString(this.mContext, R.string.ofo_end_order_dialog_txt));
            showDialog(loadingDialog);
        }
        // Success and failure both go through handleEndOrderResult with the same isShowDialog
        // flag; failure also tracks the error code and message.
        OfoRequestService.doHttpRequest(this.mContext, ofoEndOrderRequest, new OfoDiDiRpcCallback(new OfoEndOrderResult()) {
            @Override
            public void onSuccess(OfoDidiBaseObject object) {
                handleSuccess((OfoEndOrderResult) object);
            }

            @Override
            public void onFailure(OfoDidiBaseObject object) {
                handleFailure((OfoEndOrderResult) object);
            }

            public void handleSuccess(OfoEndOrderResult endOrderResult) {
                OfoEndServiceEntrancePresenter.this.handleEndOrderResult(endOrderResult, isShowDialog);
            }

            public void handleFailure(OfoEndOrderResult ofoEndOrderResult) {
                OfoEndServiceEntrancePresenter.this.handleEndOrderResult(ofoEndOrderResult, isShowDialog);
                Map hashMap = new HashMap();
                hashMap.put("code", ofoEndOrderResult.getErrorCode());
                hashMap.put("errmsg", ofoEndOrderResult.errmsg);
                TrackUtil.trackEvent("ofo_finishorder_ab_fail", hashMap);
            }
        });
    }

    private void handleEndOrderResult(OfoEndOrderResult ofoEndOrderResult, boolean isShowDialog) {
        // Dismisses the loading dialog first on every outcome, even on the auto path, where this
        // request showed none.
        dismissDialog(1);
        ToastHandler.ToastInfo toastInfo;
        // The repair branch needs all three conditions. For example, isRepairOrder 1 with needPay
        // 1 skips it and, being available, goes to payment. The server message becomes the dialog
        // text, and the user's answer arrives in onDialogAction with id 2.
        if (ofoEndOrderResult.isAvailable() && ofoEndOrderResult.isRepairOrder == 1 && ofoEndOrderResult.needPay == 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(2);
            confirmDialog.setMessage(ofoEndOrderResult.errmsg);
            confirmDialog.setPositiveText(ResourcesHelper.getString(this.mContext, R.string.ofo_endorder_repaired_dialog_confirm_txt));
            confirmDialog.setCancelable(false);
            showDialog(confirmDialog);
        } else if (!ofoEndOrderResult.isAvailable()) {
            toastInfo = new ToastHandler.ToastInfo();
            toastInfo.setDuration(1);
            toastInfo.setToastType(ToastHandler.ToastType.ERROR);
            if (TextUtils.isEmpty(ofoEndOrderResult.errmsg)) {
                toastInfo.setMessage(this.mContext.getString(R.string.ofo_param_illegal));
            } else {
                toastInfo.setMessage(ofoEndOrderResult.errmsg);
            }
            if (isShowDialog) {
                showToast(toastInfo);
            }
        } else {
            // Every other available result lands here. The cached order gets the trade id, the
            // server's ride data and the current location as its end point, and payment starts
            // even when no order is cached.
            OfoOrder order = OfoOrderHelper.getOrder();
            if (order != null) {
                order.setOutTradeId(ofoEndOrderResult.outTradeId);
                order.setEndLat(LocationController.getInstance().getLatitude(this.mContext));
                order.setEndLng(LocationController.getInstance().getLongitude(this.mContext));
                order.setDistance(ofoEndOrderResult.distance);
                order.setUnlockTime(ofoEndOrderResult.unlockTime);
                order.setRedPacketAmount(ofoEndOrderResult.redPacketAmount);
                order.setIsSpecialAct(ofoEndOrderResult.isSpecialAct);
            }
            startPayment(ofoEndOrderResult.outTradeId);
        }
    }

    /**
     * Packs a PayParam with the trade id and current token, plus a first-view flag of 1, into the
     * bundle and forwards to OfoEndServiceFragment.
     */
    private void startPayment(String outTradeId) {
        Bundle bundle = new Bundle();
        PayParam payParam = new PayParam();
        payParam.outTradeId = outTradeId;
        payParam.outToken = OfoLoginFacade.getInstance().getToken(this.mContext);
        bundle.putSerializable("pay_param", payParam);
        bundle.putSerializable("ofo_extra_end_service_first_view", 1);
        forward(OfoEndServiceFragment.class, bundle);
    }
}
