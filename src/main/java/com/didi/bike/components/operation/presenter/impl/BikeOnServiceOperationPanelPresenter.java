/*
 * Drives the operation panel shown during a ride. It offers a repair entry and an "end service"
 * entry, opens the repair web page for the current order, and asks for confirmation before
 * finishing the order. Confirming the tip dialog (id 1, action 2) shows a loading dialog that is
 * also keyed 2. It then asks BikeOrderManager to finish the order, and both finish callbacks
 * dismiss that id. When a trade id is obtained, control forwards to the end-service fragment with
 * a payment bundle. onRemove closes the tip dialog so it does not outlive the panel.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.operation.model.BikeOperation;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.biz.constant.Constant;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.template.enservice.BikeEndServiceFragment;
import com.didi.bike.htw.util.HTWH5UrlUtil;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.webview.WebViewModel;
import com.didi.unifiedPay.component.model.PayParam;

import java.util.ArrayList;
import java.util.List;

public class BikeOnServiceOperationPanelPresenter extends OperationPanelPresenter {

    /**
     * Id of the end-service tip dialog. showEndServiceTipDialog opens it, onDialogAction matches
     * it and onRemove dismisses it.
     */
    private static final int DIALOG_ID_HELP              = 1;
    /**
     * Serves two roles: it is the action id compared in onDialogAction and the id of the loading
     * dialog. dismissDialog(DIALOG_BUTTON_CONFIRM) therefore closes the loading dialog.
     */
    private static final int DIALOG_BUTTON_CONFIRM       = 2;

    private BusinessContext businessContext;

    public BikeOnServiceOperationPanelPresenter(BusinessContext context) {
        super(context);
        businessContext = context;
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // The items are pushed to the view each time the presenter is added, before the show trace
        // fires.
        initOperationItems();
        BikeTrace.PROCESS.trace("bike_driverCard_sw");
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Closes the tip dialog if it is still up when the panel is removed.
        dismissDialog(DIALOG_ID_HELP);
    }

    private void initOperationItems() {
        TrackUtil.trackEvent("ofonotend_button_sw");
        // The list order is the order handed to the view: repair first, then the end-service item.
        List<OperationType> operationTypes = new ArrayList<>();
        operationTypes.add(BikeOperation.OP_REPAIR_ICON);
        operationTypes.add(BikeOperation.BIKE_OP_CAN_NOT_END_SERVICE_HORIZONTAL);
        ((IOperationPanelView) mView).setOperationItems(operationTypes);
    }

    protected void onDialogDismiss(int id) {
    }

    /**
     * Reads the order from the order helper rather than BikeOrderManager. It returns an empty
     * string instead of null when there is no current order.
     */
    protected String getOid() {
        OfoOrder order = OfoOrderHelper.getOrder();
        return order != null ? order.getOid() : "";
    }

    @Override
    public void onItemClick(OperationType type, boolean isChecked) {
        super.onItemClick(type, isChecked);
        // Types are compared by identity, so type must be the same shared constant object.
        if (type == BikeOperation.BIKE_OP_CAN_NOT_END_SERVICE_HORIZONTAL) {
            // The second trace argument tells the two items apart: 2 for the end-service item and
            // 1 for repair.
            BikeTrace.PROCESS.traceClick("bike_driverCard_ck", 2);
            showEndServiceTipDialog();
        } else if (type == BikeOperation.OP_REPAIR_ICON) {
            BikeTrace.PROCESS.traceClick("bike_driverCard_ck", 1);
            WebViewModel webViewModel = new WebViewModel();
            Order order = BikeOrderManager.getInstance().getOrder();
            // With no current order the click is still traced, but no page opens.
            if (order != null) {
                webViewModel.url = HTWH5UrlUtil.getRepair(order.bikeId, order.getOrderId());
                // The repair page is loaded without cache and without posting base params.
                webViewModel.isSupportCache = false;
                webViewModel.isPostBaseParams = false;
                Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
                intent.putExtra("web_view_model", webViewModel);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDialogAction(int dialogId, int actionId) {
        super.onDialogAction(dialogId, actionId);
        // Only the confirm action on the tip dialog starts finishing. Any other dialog or action
        // is left to super.
        if (dialogId == DIALOG_ID_HELP && DIALOG_BUTTON_CONFIRM == actionId) {
            LoadingDialog loadingDialog = new LoadingDialog(DIALOG_BUTTON_CONFIRM);
            loadingDialog.setCancelable(true);
            loadingDialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_fishorder_ing));
            showDialog(loadingDialog);
            // The oid comes from BikeOrderManager, and the trailing 21 is passed through
            // unchanged. Each callback must dismiss the loading dialog itself.
            BikeOrderManager.getInstance().finishOrder(mContext, BikeOrderManager.getInstance().getOid(), new BikeOrderManager.FinishOrderCallback() {
                @Override
                public void onFail(int errCode) {
                    dismissDialog(DIALOG_BUTTON_CONFIRM);
                    // An ORDER_HAS_CANCELED error still leads to payment: the trade id is fetched
                    // and the user is forwarded. Every other error code only shows the failure
                    // toast.
                    if (errCode == Constant.ErrorCode.ORDER_HAS_CANCELED) {
                        // The loading dialog is already closed at this point, so this second
                        // request runs with nothing on screen.
                        BikeOrderManager.getInstance().getOutTradeId(BikeOrderManager.getInstance().getOid(), new BikeOrderManager.OutTradeIdCallBack() {
                            @Override
                            public void onSuccess(String outTradeId) {
                                forwardToPay(outTradeId);
                            }

                            @Override
                            public void onFail() {
                                // Shows the same failure message as the generic error branch.
                                ToastHandler.ToastInfo toastInfo = new ToastHandler.ToastInfo()
                                        .setMessage(BikeResourceUtil.getString(mContext, R.string.bike_finish_order_fail));
                                showToast(toastInfo);
                            }
                        });
                    } else {
                        ToastHandler.ToastInfo toastInfo = new ToastHandler.ToastInfo()
                                .setMessage(BikeResourceUtil.getString(mContext, R.string.bike_finish_order_fail));
                        showToast(toastInfo);
                    }

                }

                @Override
                public void onOutTradeIdGet(Order order) {
                    // Success path: the loading dialog is closed first, then control forwards with
                    // the trade id carried on the returned order.
                    dismissDialog(DIALOG_BUTTON_CONFIRM);
                    forwardToPay(order.outTradeId);
                }
            }, 21);

        }
    }

    /**
     * Builds a bundle holding the flag set to true and a PayParam with only outTradeId filled.
     * outTradeId is not checked before the forward.
     */
    private void forwardToPay(String outTradeId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_is_htw", true);
        PayParam payParam = new PayParam();
        payParam.outTradeId = outTradeId;
        bundle.putSerializable("pay_param", payParam);
        forward(BikeEndServiceFragment.class, bundle);
    }

    /**
     * 结束服务提醒弹窗
     */
    private void showEndServiceTipDialog() {
        // The id DIALOG_ID_HELP routes this dialog's buttons back to onDialogAction.
        ConfirmDialog dialog = new ConfirmDialog(DIALOG_ID_HELP);
        dialog.setIconType(AlertController.IconType.INFO);
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.ofo_intelligence_endservice_tip_dialog_content));
        dialog.setCancelable(true);
        dialog.setPositiveText(BikeResourceUtil.getString(mContext, R.string.ofo_intelligence_endservice_tip_dialog_confirm));
        dialog.setNegativeText(BikeResourceUtil.getString(mContext, R.string.ofo_intelligence_endservice_tip_dialog_cancel));
        showDialog(dialog);
    }

}
