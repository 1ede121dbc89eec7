/*
 * Shared helpers for recovery implementations. One progress dialog is tracked at a time and shown
 * or dismissed through the business context's navigation. Order ids are parsed from intent extras,
 * with -1 returned when parsing fails.
 */
package com.didi.bike.components.recovery;

import android.content.Intent;
import android.util.Base64;

import com.didi.bike.util.BikeResourceUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public abstract class BaseRecoverHelper implements RecoverHelper {

    private ProgressDialogFragment progressDialog;

    /**
     * Dismisses any earlier dialog first, so only one is ever tracked.
     */
    protected void showProgressDialog(BusinessContext bc, int contentResID) {
        dismissProgressDialog(bc);
        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(BikeResourceUtil.getString(bc.getContext(), contentResID), false);
        if (bc != null) {
            bc.getNavigation().showDialog(progressDialog);
        }
    }

    protected void dismissProgressDialog(BusinessContext bc) {
        try {
            if (progressDialog != null && bc != null) {
                bc.getNavigation().dismissDialog(progressDialog);
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The reference is dropped even when dismissal throws, so the next show starts fresh.
            progressDialog = null;
        }
    }

    protected long parseOid(Intent data) {
        String orderID = data.getStringExtra("order");

        long oid;
        try {
            // A missing extra (null), "12a" or a number beyond the long range all end as -1.
            oid = Long.parseLong(orderID);
        } catch (Throwable t) {
            oid = -1;
        }
        return oid;
    }

    protected long parseOidDecode(Intent data) {
        final String id = data.getStringExtra("oid");

        // The oid extra is Base64-decoded twice, then parsed as a decimal long with the same -1
        // fallback as parseOid.
        final String dst = new String(Base64.decode(Base64.decode(id, Base64.DEFAULT), Base64.DEFAULT));
        long oid;
        try {
            oid = Long.parseLong(dst);
        } catch (Throwable t) {
            oid = -1;
        }
        return oid;
    }
}
