/*
 * Runs a permission check that other code triggers through a shared PermissionViewModel holding an
 * integer state. onAdd must run first: it gets the PermissionService for the host activity, reads
 * the check type and dialog texts from the bundle and starts observing the state. When the state
 * becomes 1, the service's alert call either returns true, and 3 is posted, or invokes the
 * listener, which shows a confirm dialog. Dialog action type 2 opens the permission settings
 * screen. On return, the presenter re-checks the permission and posts 3 or 2.
 */
package com.didi.bike.components.permission.presenter;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.base.intent.CommonIntent;
import com.didi.bike.htw.biz.permission.PermissionViewModel;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.permission.PermissionAlertDialogListener;
import com.didi.bike.services.baseservice.permission.PermissionService;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.dialog.ConfirmDialog;

public class PermissionPresenter<V extends IView> extends IPresenter<V> {

    /**
     * Keys that onAdd reads from its bundle; a missing check type reads as 0 and missing texts as
     * null.
     */
    public static final String BUNDLE_PERMISSION_CHECK = "bundle_permission_check";
    public static final String BUNDLE_REQUEST_DIALOG_TITLE = "bundle_request_dialog_title";
    public static final String BUNDLE_REQUEST_DIALOG_MESSAGE = "bundle_request_dialog_message";
    /**
     * The same id shows and dismisses the dialog, so both calls reach the same dialog.
     */
    private final int dialogId = 1;

    private int permissionCheckType;
    private CharSequence dialogTitle;
    private CharSequence dialogMessage;
    private PermissionViewModel permissionViewModel;
    private PermissionService permissionService;

    public PermissionPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        permissionService = ServiceManager.getInstance().getService(getHost().getActivity(), PermissionService.class);
        // The bundle must be non-null, since it is read directly.
        permissionCheckType = bundle.getInt(BUNDLE_PERMISSION_CHECK);
        dialogTitle = bundle.getCharSequence(BUNDLE_REQUEST_DIALOG_TITLE);
        dialogMessage = bundle.getCharSequence(BUNDLE_REQUEST_DIALOG_MESSAGE);

        permissionViewModel = ViewModelGenerator.getViewModel(getHost(), PermissionViewModel.class);
        // Observation is bound to the parent's lifecycle, so LiveData stops calling the observer
        // once that owner is destroyed.
        permissionViewModel.getPermissionInfo().observe(getParent(), permissionObserver);
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
    }

    @Override
    protected void onDialogAction(int id, int actionType) {
        switch (actionType) {
            case 2:
                // The dialog id is not checked, so action type 2 from any dialog of this presenter
                // opens settings; settingsRequestCode lets onActivityResult recognise the return.
                startActivityForResult(CommonIntent.permissionSettingIntent(getHost().getContext()), settingsRequestCode);
                break;
            default:
                break;
        }
    }

    private final int settingsRequestCode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outcome comes from checkPermission alone; resultCode and data are not consulted.
        if (requestCode == settingsRequestCode) {
            // 调起权限系统 点击结果回调
            if (permissionService.checkPermission(permissionCheckType)) {
                permissionViewModel.getPermissionInfo().postValue(3);
            } else {
                permissionViewModel.getPermissionInfo().postValue(2);
            }
        }
    }

    private Observer<Integer> permissionObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer state) {
            handlePermissionState(state);
        }

        public void handlePermissionState(@Nullable Integer state) {
            // Null and every state except 1 are ignored, including the 2 and 3 this presenter
            // posts itself, so those posts cannot start another alert.
            if (state != null && state == 1) {
                PermissionAlertDialogListener listener = new PermissionAlertDialogListener() {

                    @Override
                    public void alertDialog(int type) {
                        showPermissionDialog();
                    }
                };
                // postValue hands the value to the main thread later, so observers see 3 only
                // after this call returns.
                if (permissionService.alertPermissionDialog(getHost(), permissionCheckType, listener)) {
                    permissionViewModel.getPermissionInfo().postValue(3);
                }
            }
        }
    };

    /**
     * Back press and outside-touch cancelling are switched off; the title and message come from
     * the bundle and may be null.
     */
    private void showPermissionDialog() {
        ConfirmDialog dialog = new ConfirmDialog(dialogId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(dialogTitle);
        dialog.setMessage(dialogMessage);
        dialog.setNegativeText(mContext.getText(R.string.bike_scan_permission_camera_cancel));
        dialog.setPositiveText(mContext.getText(R.string.bike_scan_permission_camera_setting));
        showDialog(dialog);
    }

    protected void dismissPermissionRequestDialog() {
        dismissDialog(dialogId);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // permissionService is set only in onAdd, so results arriving before that are dropped.
        if (permissionService != null) {
            permissionService.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
