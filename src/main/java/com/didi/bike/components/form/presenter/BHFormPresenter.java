/*
 * Cert-check strategy backed by BHCertManager: needCert asks the manager directly, and
 * doCheckCertStatus queries the user's cert info and then asks the manager again.
 */
package com.didi.bike.components.form.presenter;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.form.AbsFormPresenter;
import com.didi.bike.ebike.biz.cert.BHCertManager;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.cert.Callback;
import com.didi.bike.ebike.data.cert.UserCertInfo;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ToastHelper;

public class BHFormPresenter extends AbsFormPresenter {
    public BHFormPresenter(BusinessContext businessContext) {
        super(businessContext);
    }

    protected boolean needCert(Context context) {
        return BHCertManager.getInstance().needCert(context);
    }

    protected void doCheckCertStatus() {
       BHCertManager.getInstance().queryUserCertInfo(this.mContext, new Callback() {
            public void success(UserCertInfo info) {
                // The info argument is not read; the decision comes from calling needCert again
                // once the query succeeds.
                boolean needCert = BHCertManager.getInstance().needCert(BHFormPresenter.this.mContext);
                if(needCert) {
                    BHFormPresenter.this.notifyStatusNotOK();
                } else {
                    BHFormPresenter.this.notifyStatusOK();
                }
            }

            public void fail() {
                // 256 is LOADING_DIALOG, so a failure only closes the spinner and shows a
                // server-error toast.
                BHFormPresenter.this.dismissDialog(256);
                ToastHelper.showShortInfo(BHFormPresenter.this.mContext, BikeResourceUtil.getString(BHFormPresenter.this.mContext, R.string.bh_server_error));
            }
        });
    }

    protected void onFormClicked() {
        super.onFormClicked();
        // Adds a trace event on top of the base hook, which runs before login is checked.
        BHTrace.trace("ebike_p_home_scan_ck");
    }
}
