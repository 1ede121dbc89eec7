/*
 * Cert-check strategy backed by BikeCertManager, with more outcomes than the base class. A
 * successful response either allows riding without auth or maps a cert status to the scan page,
 * the auth prompt, an under-review notice, or a failure notice that offers reauthentication.
 * Callbacks do nothing once the presenter has no host, and failures close the loading dialog and
 * show a toast.
 */
package com.didi.bike.components.form.presenter;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.form.AbsFormPresenter;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.Callback;
import com.didi.bike.htw.data.cert.NewCertResponse;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ToastHelper;

public class BikeFormPresenter extends AbsFormPresenter {
    /**
     * Ids for the two extra ConfirmDialogs; only FAILED_DIALOG has an action handled here.
     */
    private static final int CHECKING_DIALOG = 768;
    private static final int FAILED_DIALOG = 1024;

    public BikeFormPresenter(BusinessContext businessContext) {
        super(businessContext);
    }

    protected void onRemove() {
        super.onRemove();

    }

    protected boolean needCert(Context context) {
        return BikeCertManager.getInstance().needCert(context);
    }

    protected void doCheckCertStatus() {
        BikeCertManager.getInstance().requestCertInfo(this.mContext, new Callback() {
            public void onSuccess(NewCertResponse response) {
                // Skips all UI work, including dismissing the loading dialog, when getHost returns
                // null.
                if(BikeFormPresenter.this.getHost() != null) {
                    // Non-auth riding goes straight to the scan page whatever the cert status is.
                    if(response.isNonAuthRide()) {
                        BikeFormPresenter.this.notifyStatusOK();
                    } else {
                        // Statuses 0 and 1 prompt for certification, 2 opens the scan page, and 3
                        // and 4 show their notices; any other value returns without dismissing the
                        // loading dialog.
                        switch(response.getCertStatus()) {
                            case 0:
                            case 1:
                                BikeFormPresenter.this.notifyStatusNotOK();
                                return;
                            case 2:
                                BikeFormPresenter.this.notifyStatusOK();
                                return;
                            case 3:
                                BikeFormPresenter.this.showCertCheckingDialog();
                                return;
                            case 4:
                                BikeFormPresenter.this.showCertFailedDialog();
                                return;
                            default:
                                return;
                        }
                    }
                }

            }

            public void onFail(int statusCode) {
                if(BikeFormPresenter.this.getHost() != null) {
                    BikeFormPresenter.this.dismissDialog(LOADING_DIALOG);
                    // Status code 677003 gets the location-error toast, and every other code gets
                    // the server-error toast.
                    if(statusCode == 677003) {
                        ToastHelper.showShortInfo(BikeFormPresenter.this.mContext, BikeResourceUtil.getString(BikeFormPresenter.this.mContext, R.string.bh_location_error));
                    } else {
                        ToastHelper.showShortInfo(BikeFormPresenter.this.mContext, BikeResourceUtil.getString(BikeFormPresenter.this.mContext, R.string.bh_server_error));
                    }

                }
            }
        });
    }

    private void showCertCheckingDialog() {
        // Like notifyStatusNotOK, it publishes the qualification change and closes the spinner,
        // then shows a cancelable notice with a single button whose action this class does not
        // handle.
        this.doPublish("htw_qualify_change");
        this.dismissDialog(LOADING_DIALOG);
        ConfirmDialog dialog = new ConfirmDialog(CHECKING_DIALOG);
        dialog.setIcon(R.drawable.dialog_icon_time);
        dialog.setTitle(BikeResourceUtil.getString(this.mContext, R.string.bike_auth_hk_checking));
        dialog.setMessage(BikeResourceUtil.getString(this.mContext, R.string.bike_auth_hk_checking_prompt));
        dialog.setCancelable(true);
        dialog.setPositiveText(this.mContext.getString(R.string.bike_i_know));
        this.showDialog(dialog);
    }

    private void showCertFailedDialog() {
        // Follows the same sequence as the checking notice, but adds a cancel button and a reauth
        // button that is routed through onDialogAction.
        this.doPublish("htw_qualify_change");
        this.dismissDialog(LOADING_DIALOG);
        ConfirmDialog dialog = new ConfirmDialog(FAILED_DIALOG);
        dialog.setIcon(R.drawable.dialog_icon_exclam);
        dialog.setTitle(BikeResourceUtil.getString(this.mContext, R.string.bike_auth_hk_failed));
        dialog.setMessage(BikeResourceUtil.getString(this.mContext, R.string.bike_auth_hk_failed_prompt));
        dialog.setCancelable(true);
        dialog.setPositiveText(this.mContext.getString(R.string.bike_auth_hk_reauth));
        dialog.setNegativeText(this.mContext.getString(R.string.bh_cancel));
        this.showDialog(dialog);
    }

    protected void onDialogAction(int dialogId, int action) {
        super.onDialogAction(dialogId, action);
        // Action value 2 on the failure notice opens the certification page, and the base call
        // still handles AUTH_DIALOG.
        if(dialogId == FAILED_DIALOG && 2 == action) {
            HTWBizUtil.gotoCertPage(this.getPageSwitcher());
        }

    }
}
