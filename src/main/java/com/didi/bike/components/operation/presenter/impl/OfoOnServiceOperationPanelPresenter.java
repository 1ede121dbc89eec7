/*
 * Drives the operation panel during a ride, offering a single "can't end service" item. A click
 * traces the tap and opens an end-service tip dialog. Action 2 on that dialog publishes a manual
 * end-service event and traces the confirm. Any other action on it traces a cancel. onRemove
 * closes the dialog.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.view.dialog.AlertController;

import java.util.ArrayList;
import java.util.List;

public class OfoOnServiceOperationPanelPresenter extends OperationPanelPresenter {

    /**
     * Id shared by the tip dialog, onDialogAction and onRemove.
     */
    private static final int DIALOG_ID_TIP = 1;

    public OfoOnServiceOperationPanelPresenter(BusinessContext context) {
        super(context);
    }


   //-----------------------------------初始化部分-----------------------------------

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);

        showOperationItems();

    }

    @Override
    protected void onRemove() {
        super.onRemove();
        dismissDialog(DIALOG_ID_TIP);
    }

    private void showOperationItems() {
        // The show trace fires each time the items are set, which happens once per onAdd.
        TrackUtil.trackEvent("ofonotend_button_sw");
        List<OperationType> operationTypes = new ArrayList<>();
        operationTypes.add(OperationType.CAN_NOT_END_SERVICE);
        ((IOperationPanelView) mView).setOperationItems(operationTypes);

    }

    protected void onDialogDismiss(int id) {
    }

    protected String getOid() {
        OfoOrder order = OfoOrderHelper.getOrder();
        return order != null ? order.getOid() : "";
    }

    @Override
    public void onItemClick(OperationType type, boolean isChecked) {
        super.onItemClick(type, isChecked);
        // Types are compared by identity with the shared CAN_NOT_END_SERVICE constant.
        if (type == OperationType.CAN_NOT_END_SERVICE) {
            TrackUtil.trackEvent("ofonotend_button_ck");
            showEndServiceTipDialog();
        }

    }

    @Override
    protected void onDialogAction(int id, int actionId) {
        super.onDialogAction(id, actionId);
        // Only the tip dialog is handled. It is not dismissed here, so closing is left to the
        // dialog or to super.
        if (id == DIALOG_ID_TIP) {
            if (2 == actionId) {
                // Ending service is not done here. It is left to whichever listeners handle the
                // published event.
                doPublish("ofo_end_service_event_manual");
                TrackUtil.trackEvent("ofoend_ppok_ck");
            } else {
                // Any action id other than 2 on the tip dialog counts as a cancel.
                TrackUtil.trackEvent("ofoend_ppcancel_ck");
            }
        }

    }

    /**
     * 结束服务提醒弹窗
     */
    private void showEndServiceTipDialog() {
        // The dialog is created with DIALOG_ID_TIP so its buttons route back to onDialogAction.
        ConfirmDialog dialog = new ConfirmDialog(DIALOG_ID_TIP);
        dialog.setIconType(AlertController.IconType.INFO);
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.ofo_intelligence_endservice_tip_dialog_content));
        dialog.setCancelable(true);
        dialog.setPositiveText(BikeResourceUtil.getString(mContext, R.string.ofo_intelligence_endservice_tip_dialog_confirm));
        dialog.setNegativeText(BikeResourceUtil.getString(mContext, R.string.ofo_intelligence_endservice_tip_dialog_cancel));
        showDialog(dialog);
    }


}
