/*
 * Asks the user for location permission with a dialog shown as soon as the presenter is added.
 * Dialog button 2 opens the permission settings screen for result, and coming back from it sends
 * action 2; button 1 sends action 0. Both go out with the view's window id.
 */
package com.didi.bike.components.interrupt.subcomp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.base.intent.CommonIntent;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.onecar.base.dialog.ConfirmDialog;

public class LocationPresenter extends AbsInterruptPresenter {
    private static final int gpsDialogId = 101;

    public LocationPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        ConfirmDialog dialog = new ConfirmDialog(gpsDialogId);
        dialog.setMessage(getString(R.string.bh_no_permision_gps_content));
        dialog.setPositiveText(getString(R.string.bh_go_to_setting));
        dialog.setNegativeText(getString(R.string.bh_cancel));

        showDialog(dialog);
    }

    @Override
    protected void onDialogAction(int dialogId, int action) {
        // Any dialog value other than 2 or 1 is ignored.
        if (2 == action) {
            startActivityForResult(CommonIntent.permissionSettingIntent(mContext), 255);
        } else if (1 == action) {
            // Goes through onAction, which this class does not override, so action 0 reaches the
            // unlock handler if one is set.
            onAction(getWindowId(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Action 2 is sent for any result code, including when the settings screen is left without
        // a change.
        if (requestCode == 255) {
            onAction(getWindowId(), 2);
        }
    }
}
