/*
 * Drives the operation panel while waiting on the ride. It shows a single repair item, traces
 * clicks by order state and opens the repair web page for a result. If the page returns
 * RESULT_CODE_FINISH_ORDER and no countdown timeout has arrived yet, doEndOrderRequest is called.
 * The countdown timeout event is subscribed in onAdd and unsubscribed in onRemove. onEvent sets
 * countDownTimeout, which gates both the activity result and handleEndOrderResult. Action 2 on the
 * help dialog dials the service line.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.didi.bike.components.operation.model.BikeOperation;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.util.HTWH5UrlUtil;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.ofo.business.config.OfoConstant;
import com.didi.ofo.business.model.OfoEndOrderResult;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.webview.WebViewModel;

import java.util.ArrayList;

public class BikeWaitRspOperationPanelPresenter extends OperationPanelPresenter implements BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> {

    public static final  int DIALOG_ID_HELP      = 1;
    /**
     * Id of the loading dialog that handleEndOrderResult dismisses.
     */
    public static final  int DIALOG_ID_LOADING   = 20;
    /**
     * Request code that ties the repair page's result to onActivityResult.
     */
    public static final  int REQUEST_CODE_REPAIR = 2;
    /**
     * Result code the repair page must return for an end-order request to follow.
     */
    public static final  int RESULT_CODE_FINISH_ORDER = 4;
    /**
     * Starts false and is set only in onEvent. No shown code clears it, so once a timeout arrives
     * the presenter stays in that state.
     */
    private boolean countDownTimeout;

    public BikeWaitRspOperationPanelPresenter(BusinessContext context) {
        super(context);
    }

   //-----------------------------------初始化部分-----------------------------------

    protected String getString(int id) {
        return BikeResourceUtil.getString(mContext, id);
    }


    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // Must be paired with the unsubscribe in onRemove, using the same key and listener.
        subscribe("ofo_count_down_time_out", this);
        showOperationItems(savedInstanceState);
    }

    private void showOperationItems(Bundle bundle) {
        ArrayList<OperationType> operationTypes = new ArrayList<>();
        operationTypes.add(BikeOperation.OP_REPAIR_ICON);
        ((IOperationPanelView) mView).setOperationItems(operationTypes);

    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("ofo_count_down_time_out", this);
    }

   //-----------------------------------点击部分-----------------------------------

    protected void onDialogDismiss(int id) {

    }

    @Override
    public void onItemClick(OperationType type, boolean isChecked) {
        super.onItemClick(type, isChecked);
        if (type == BikeOperation.OP_REPAIR_ICON) {
            Order order = BikeOrderManager.getInstance().getOrder();
            if (order != null) {
                // Only Unlocking, Riding and Timeout are traced. Other states reach openRepairPage
                // without a trace.
                switch (order.getState()) {
                    case Unlocking:
                        BikeTrace.PROCESS.trace("bike_locking_tab_ck");
                        break;
                    case Riding:
                        BikeTrace.PROCESS.trace("bike_lock_tab_ck");
                        break;
                    case Timeout:
                        BikeTrace.PROCESS.trace("bike_unlock_tab_ck");
                        break;
                }
            }
            // Called even when the order is null, in which case openRepairPage does nothing.
            openRepairPage();
        }

    }

    @Override
    protected void onDialogAction(int id, int btnId) {
        // Any dialog is dismissed first, whatever its id. Unlike the other presenters, this one
        // does not call super.
        dismissDialog(id);
        if (id == DIALOG_ID_HELP) {
            // Action 2 dials the service line. Any other action only closes the dialog.
            if (2 == btnId) {
                dialServiceTel(OfoConstant.SERVICE_TEL_LINE_NUMBER);
            }
        }

    }

    /**
     * 拨打客服电话
     */
    private void dialServiceTel(String dialNum) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL with a tel: URI opens the dialer with the number prefilled; it does not
        // place the call.
        intent.setData(Uri.parse("tel:" + dialNum));
        try {
            // ActivityNotFoundException is thrown when no app handles dialing, and it is ignored
            // here.
            this.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFound) {
            // 没有可处理拨号的应用时忽略
        }
    }

    private void openRepairPage() {
        WebViewModel webViewModel = new WebViewModel();
        Order order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            webViewModel.url = HTWH5UrlUtil.getRepair(order.bikeId, order.getOrderId());
            webViewModel.isSupportCache = false;
            webViewModel.isPostBaseParams = false;
            Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
            intent.putExtra("web_view_model", webViewModel);
            // Started for a result with REQUEST_CODE_REPAIR so the outcome comes back through
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_REPAIR);
        }
    }


    private int getLockType() {
        OfoOrder order = OfoOrderHelper.getOrder();
        // Falls back to lock type 1 when there is no current order.
        return order != null ? order.getLockType() : 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both codes must match. Any other request or result is ignored.
        if (requestCode == REQUEST_CODE_REPAIR && resultCode == RESULT_CODE_FINISH_ORDER) {

            // Once the countdown has timed out, a finish request from the repair page is dropped.
            if (!countDownTimeout) {
                doEndOrderRequest();
            }
        }
    }

    public void doEndOrderRequest() {

    }

    /**
     * Closes the loading dialog first, then drops the result if timed out. An unavailable result
     * shows an error toast with the server's errmsg. isRepairOrder 1 with needPay 0 returns to
     * root with bike_form_to_home_key 2. For example, isRepairOrder 1 with needPay 1 does nothing.
     */
    private void handleEndOrderResult(OfoEndOrderResult result) {
        dismissDialog(DIALOG_ID_LOADING);
        if (countDownTimeout) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHandler.ToastInfo info = new ToastHandler.ToastInfo();
            // The duration value 1 is passed through unchanged.
            info.setDuration(1);
            info.setToastType(ToastHandler.ToastType.ERROR);
            info.setMessage(result.errmsg);
            showToast(info);
        } else if(result.isRepairOrder == 1 && result.needPay == 0){
            Bundle bundle = new Bundle();
            bundle.putInt("bike_form_to_home_key", 2);
            goBackRoot(bundle);
        }
    }

    protected String getOid() {
        OfoOrder order = OfoOrderHelper.getOrder();
        return order != null ? order.getOid() : "";
    }

    @Override
    public void onEvent(String key, BaseEventPublisher.NullEvent value) {
        // Only the countdown timeout key sets the flag; other keys are ignored.
        if ("ofo_count_down_time_out".equals(key)) {
            countDownTimeout = true;
        }
    }
}
