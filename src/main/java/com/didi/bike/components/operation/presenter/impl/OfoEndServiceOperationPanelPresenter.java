/*
 * Drives the operation panel after service ends, offering a single help item. A click opens a
 * confirm dialog showing the service line text. Action 2 on that dialog dials the service line,
 * and any action closes it. Dialog id 1 links the click, the action handling and the dismissal in
 * onRemove.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.config.OfoConstant;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作面板的presenter
 */


public class OfoEndServiceOperationPanelPresenter extends OperationPanelPresenter {

    /**
     * Id shared by the help dialog, onDialogAction and onRemove.
     */
    private static final int DIALOG_ID_HELP = 1;

    public OfoEndServiceOperationPanelPresenter(BusinessContext context) {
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
        dismissDialog(DIALOG_ID_HELP);
    }

    private void showOperationItems() {
        List<OperationType> operationTypes = new ArrayList<>();
        // The panel shows only the help entry.
        operationTypes.add(OperationType.HELP);
        ((IOperationPanelView) mView).setOperationItems(operationTypes);
    }

    protected void onDialogDismiss(int id) {

    }

    //-----------------------------------点击部分-----------------------------------

    protected String getOid() {
        OfoOrder order = OfoOrderHelper.getOrder();
        return order != null ? order.getOid() : "";
    }

    @Override
    public void onItemClick(OperationType type, boolean isChecked) {
        super.onItemClick(type, isChecked);
        // Types are compared by identity with the shared HELP constant.
        if (type == OperationType.HELP) {
            ConfirmDialog dialog = new ConfirmDialog(DIALOG_ID_HELP);
            // The message is the constant text from the config class, not a string resource.
            dialog.setMessage(OfoConstant.SERVICE_TEL_LINE_NUMBER_DIALOG_TXT);
            dialog.setTitle(BikeResourceUtil.getString(mContext, R.string.ofo_help_dialog_title));
            dialog.setCancelable(true);
            dialog.setNegativeText(BikeResourceUtil.getString(mContext, R.string.ofo_help_dialog_cancel));
            dialog.setPositiveText(BikeResourceUtil.getString(mContext, R.string.ofo_help_dialog_confirm));
            showDialog(dialog);
        }
    }

    @Override
    protected void onDialogAction(int id, int btnId) {
        // super runs first, then only this presenter's help dialog is handled.
        super.onDialogAction(id, btnId);
        if (DIALOG_ID_HELP == id) {
            // The dialog is closed for every action before a possible dial.
            dismissDialog(DIALOG_ID_HELP);
            // Action 2 dials the service line; other actions only close.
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
        intent.setData(Uri.parse("tel:" + dialNum));
        try {
            // ACTION_DIAL opens the dialer with the number filled in. When no app can handle it,
            // the exception is printed and swallowed.
            this.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFound) {
            activityNotFound.printStackTrace();
        }
    }
}
