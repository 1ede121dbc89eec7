/*
 * Builds an operation panel with unlock, repair and help entries and reacts to taps on them.
 * Unlock and repair open web pages that carry the current order's lock type, and help shows a
 * confirm dialog that can open the phone dialer. The repair page is started for a result; when it
 * returns the finish code, the presenter sends an end-order request behind a non-cancellable
 * loading dialog. A count-down timeout event, subscribed in onAdd and unsubscribed in onRemove,
 * latches countDownTimeOut. Once set, no new end-order request is sent and handleEndOrderResult
 * only closes the loading dialog. Success and failure of the request both end in
 * handleEndOrderResult, which shows an error toast or returns to the root page.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.operation.model.BikeOperation;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.ofo.business.config.OfoConstant;
import com.didi.ofo.business.model.OfoDidiBaseObject;
import com.didi.ofo.business.model.OfoEndOrderResult;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.net.OfoDiDiRpcCallback;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.ofo.business.net.OfoRequestService;
import com.didi.ofo.business.net.request.OfoEndOrderRequest;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.webview.WebViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class OfoWaitRspOperationPanelPresenter extends OperationPanelPresenter implements BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> {
    /**
     * The dialog, request and result codes are written as literals elsewhere in this class (1, 20,
     * 2, 4), so editing these constants alone changes no behaviour; keep both in step.
     */
    public static final int DIALOG_ID_HELP = 1;
    public static final int DIALOG_ID_LOADING = 20;
    public static final int REQUEST_CODE_REPAIR = 2;
    public static final int RESULT_CODE_FINISH_ORDER = 4;
    /**
     * Starts false and is only ever set to true, by the count-down timeout event; nothing here
     * resets it for the presenter's lifetime.
     */
    private boolean countDownTimeOut;

    public OfoWaitRspOperationPanelPresenter(BusinessContext businessContext) {
        super(businessContext);
    }

    private String getResString(int resId) {
        return ResourcesHelper.getString(this.mContext, resId);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Paired with the unsubscribe in onRemove so the subscription does not outlive the
        // presenter.
        subscribe("ofo_count_down_time_out", this);
        initOperations(bundle);
    }

    /**
     * Unlock is listed unless the bundle sets bike_bt_unlock_key to true; a null bundle or a
     * missing key keeps it. For example, a bundle with that key set to true yields only repair and
     * help, in that order.
     */
    private void initOperations(Bundle bundle) {
        boolean showUnlock = true;
        ArrayList operations = new ArrayList();
        if (bundle != null) {
            showUnlock = !bundle.getBoolean("bike_bt_unlock_key", false);
        }
        if (showUnlock) {
            operations.add(BikeOperation.OP_UNLOCK);
        }
        operations.add(BikeOperation.OP_REPAIR);
        operations.add(OperationType.OP_HELP);
        this.mView.setOperations(operations);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("ofo_count_down_time_out", this);
        // Closes the help dialog (id 1) if it is still open; the loading dialog (id 20) is not
        // dismissed here.
        dismissDialog(1);
    }

    /**
     * Empty: dismissals need no extra handling in this presenter.
     */
    protected void onDialogDismissed(int id) {
    }

    /**
     * Each of the three item types maps to one page or dialog; any other type gets only the
     * parent's handling.
     */
    @Override
    public void onItemClick(OperationType operationType, boolean isEnable) {
        super.onItemClick(operationType, isEnable);
        if (operationType == BikeOperation.OP_UNLOCK) {
            showUnlockPage();
        } else if (operationType == BikeOperation.OP_REPAIR) {
            showRepairPage();
        } else if (operationType == OperationType.OP_HELP) {
            showHelpDialog();
        }
    }

    /**
     * Lock type goes to the page as a parameter and page caching is turned off; the page is opened
     * without waiting for a result.
     */
    private void showUnlockPage() {
        HashMap params = new HashMap();
        params.put("lockType", Integer.valueOf(getLockType()));
        WebViewModel webViewModel = new WebViewModel();
        webViewModel.url = OfoH5Url.getUrl(this.mContext, OfoH5Url.getUnlockUrl(), params);
        webViewModel.isSupportCache = false;
        Intent intent = new Intent(this.mContext, FusionWebActivity.class);
        intent.putExtra("web_view_model", webViewModel);
        startActivity(intent);
    }

    private void showHelpDialog() {
        // Id 1 is what onDialogAction checks before dialing and what onRemove dismisses.
        ConfirmDialog confirmDialog = new ConfirmDialog(1);
        confirmDialog.setTitle(getResString(R.string.ofo_help_dialog_title));
        confirmDialog.setMessage(OfoConstant.SERVICE_TEL_LINE_NUMBER_DIALOG_TXT);
        confirmDialog.setPositiveText(getResString(R.string.ofo_help_dialog_confirm));
        confirmDialog.setNegativeText(getResString(R.string.ofo_help_dialog_cancel));
        showDialog(confirmDialog);
    }

    /**
     * Every dialog action closes its dialog first; only action 2 on the help dialog goes on to
     * dial the service line.
     */
    @Override
    protected void onDialogAction(int id, int action) {
        dismissDialog(id);
        if (id == 1 && action == 2) {
            callServiceTel(OfoConstant.SERVICE_TEL_LINE_NUMBER);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; if
     * no app handles the intent, the tap is silently ignored.
     */
    private void callServiceTel(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
        }
    }

    /**
     * The order number (empty when there is no current order) and the lock type go to the repair
     * page; request code 2 is what onActivityResult matches to detect a finished order.
     */
    private void showRepairPage() {
        WebViewModel webViewModel = new WebViewModel();
        HashMap params = new HashMap();
        params.put("orderNo", getOrderId());
        params.put("lockType", Integer.valueOf(getLockType()));
        webViewModel.url = OfoH5Url.getUrl(this.mContext, OfoH5Url.getRepairUrl(), params);
        webViewModel.isSupportCache = false;
        Intent intent = new Intent(this.mContext, BikeBaseWebActivity.class);
        intent.putExtra("web_view_model", webViewModel);
        startActivityForResult(intent, 2);
    }

    /**
     * Falls back to lock type 1 when there is no current order.
     */
    private int getLockType() {
        OfoOrder order = OfoOrderHelper.getOrder();
        if (order != null) {
            return order.getLockType();
        }
        return 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The repair page reports a finished order; end it unless the count-down already ran out
        if (requestCode == 2 && resultCode == 4 && !this.countDownTimeOut) {
            doEndOrderRequest();
        }
    }

    /**
     * The loading dialog shown here stays up until handleEndOrderResult dismisses id 20, which
     * both callbacks reach. The request carries the login token and the current order id, which
     * may be an empty string.
     */
    public void doEndOrderRequest() {
        LoadingDialog loadingDialog = new LoadingDialog(20);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(ResourcesHelper.getString(this.mContext, R.string.ofo_end_order_dialog_txt));
        showDialog(loadingDialog);
        OfoEndOrderRequest ofoEndOrderRequest = new OfoEndOrderRequest();
        ofoEndOrderRequest.ofoToken = OfoLoginFacade.getInstance().getToken(this.mContext);
        ofoEndOrderRequest.ofoOrderId = getOrderId();
        OfoRequestService.doHttpRequest(this.mContext, ofoEndOrderRequest, new OfoDiDiRpcCallback(new OfoEndOrderResult()) {
            public void onFailure(OfoDidiBaseObject ofoDidiBaseObject) {
                handleEndOrderFailure((OfoEndOrderResult) ofoDidiBaseObject);
            }

            public void onSuccess(OfoDidiBaseObject ofoDidiBaseObject) {
                handleEndOrderSuccess((OfoEndOrderResult) ofoDidiBaseObject);
            }

            public void handleEndOrderSuccess(OfoEndOrderResult ofoEndOrderResult) {
                OfoWaitRspOperationPanelPresenter.this.handleEndOrderResult(ofoEndOrderResult);
            }

            // After the shared handling, failures are also reported as a tracking event with the
            // error code and message.
            public void handleEndOrderFailure(OfoEndOrderResult ofoEndOrderResult) {
                OfoWaitRspOperationPanelPresenter.this.handleEndOrderResult(ofoEndOrderResult);
                HashMap attrs = new HashMap();
                attrs.put("code", ofoEndOrderResult.getErrorCode());
                attrs.put("errmsg", ofoEndOrderResult.errmsg);
                TrackUtil.trackEvent("ofo_finishorder_ab_fail", attrs);
            }
        });
    }

    /**
     * The loading dialog is closed first in every case, so it never stays up, even after a
     * timeout. If the count-down has not timed out, an unavailable result shows its errmsg as an
     * error toast. An available result with isRepairOrder 1 and needPay 0 returns to the root page
     * with bike_form_to_home_key 2. Any other available result, for example one with needPay 1,
     * leaves the page as it is.
     */
    private void handleEndOrderResult(OfoEndOrderResult ofoEndOrderResult) {
        dismissDialog(20);
        if (!this.countDownTimeOut) {
            if (!ofoEndOrderResult.isAvailable()) {
                ToastHandler.ToastInfo toastInfo = new ToastHandler.ToastInfo();
                toastInfo.setDuration(1);
                toastInfo.setToastType(ToastHandler.ToastType.ERROR);
                toastInfo.setMessage(ofoEndOrderResult.errmsg);
                showToast(toastInfo);
            } else if (ofoEndOrderResult.isRepairOrder == 1 && ofoEndOrderResult.needPay == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("bike_form_to_home_key", 2);
                goBackRoot(bundle);
            }
        }
    }

    /**
     * Returns an empty string rather than null when there is no current order.
     */
    protected String getOrderId() {
        OfoOrder order = OfoOrderHelper.getOrder();
        return order != null ? order.getOid() : "";
    }

    /**
     * Any other category is ignored; once set, the flag stays true.
     */
    @Override
    public void onEvent(String category, BaseEventPublisher.NullEvent nullEvent) {
        if ("ofo_count_down_time_out".equals(category)) {
            this.countDownTimeOut = true;
        }
    }
}
