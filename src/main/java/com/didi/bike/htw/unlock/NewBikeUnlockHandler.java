/*
 * Runs the scan-to-unlock flow. It checks login and certification, sends an unlock-confirm
 * request, and checks Bluetooth and bike status from the reply. It then sends the unlock request,
 * and on success records a new order and forwards to the waiting page. The last confirm reply is
 * kept in a field so a later Bluetooth action can resume at the status check. Failures and
 * interrupts open views through showView, and the buttons on those views come back through
 * onAction, which re-enters the flow at the matching step. Subclasses supply the lock number,
 * supplier, lock id and agreement URL.
 */
package com.didi.bike.htw.unlock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.components.scannerform.presenter.unlock.AbsUnlockHandler;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.biz.recovery.BikeRecoveryManager;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.Callback;
import com.didi.bike.htw.data.cert.NewCertResponse;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.unlock.Unlock;
import com.didi.bike.htw.data.unlock.UnlockConfirm;
import com.didi.bike.htw.data.unlock.UnlockConfirmReq;
import com.didi.bike.htw.data.unlock.UnlockReq;
import com.didi.bike.htw.template.waitrsp.BikeUnlockingFragment;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.home.store.HomeTabStore;

public abstract class NewBikeUnlockHandler extends AbsUnlockHandler {

    private static final String TAG = "NewBikeUnlockHandler";
    /**
     * The confirm and unlock callbacks both branch on these codes; any other code falls through to
     * a toast and, usually, a resumed scan.
     */
    private static final int    ERROR_ORDER_RECOVER = 800007;
    private static final int    ERROR_QUALIFY = 800008;
    private static final int    ERROR_NO_POSITION = 800009;

    /**
     * Set by init and read here only by getSubChannel, which falls back when it is null.
     */
    protected Bundle mBundle;
    /**
     * Holds the last successful confirm reply. onAction type 6 / action 2 reuses it to rerun
     * checkBikeStatus after the Bluetooth view, and does nothing while it is still null.
     */
    private   UnlockConfirm unlockConfirm;

    @Override
    public boolean checkLogin(Context context) {
        // Opening the login page is a side effect of a false result, so callers just stop the
        // flow.
        boolean isLogin = true;
        if (!LoginFacade.isLoginNow()) {
            isLogin = false;
            HTWBizUtil.gotoLogin(context);
        }
        return isLogin;
    }

    @Override
    public void init(Context context, Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public void tryUnlock(Context context) {
        // check login
        if (checkLogin(context)) {
            // check cert
            checkCertAndUnlock(context);
        }
    }

    private void checkCertAndUnlock(final Context context) {
        // When no certificate is needed, the flow skips the lookup and goes straight to confirm.
        if (BikeCertManager.getInstance().needCert(context)) {
            BikeCertManager.getInstance().requestCertInfo(context, new Callback() {
                @Override
                public void onSuccess(NewCertResponse response) {
                    // A non-auth ride bypasses the certificate status switch entirely.
                    if (response.isNonAuthRide()) {
                        confirmUnlock(context, false);
                    } else {
                        // Status 0 or 1 opens the cert page and 2 proceeds to confirm. Statuses 3
                        // and 4 open the same hk_auth view and differ only in the status placed in
                        // its bundle. Any other status takes no action.
                        switch (response.getCertStatus()) {
                            case 0:
                            case 1:
                                gotoCertPage();
                                break;
                            case 2:
                                confirmUnlock(context, false);
                                break;
                            case 3:
                                Bundle hkauth_authing = new Bundle();
                                hkauth_authing.putInt("interrupt_hkauth_status", 3);
                                showView("hk_auth", hkauth_authing);
                                break;
                            case 4:
                                Bundle hkauth = new Bundle();
                                hkauth.putInt("interrupt_hkauth_status", 4);
                                showView("hk_auth", hkauth);
                                break;
                        }
                    }
                }

                @Override
                public void onFail(int errno) {
                    // The errno is not inspected; every lookup failure simply restarts scanning.
                    resumeScan();
                }
            });
        } else {
            confirmUnlock(context, false);
        }
    }

    /**
     * showLoading is not used here but is passed on to checkBikeStatus and then requestUnlock;
     * every call in this class passes false.
     */
    private void confirmUnlock(final Context context, final boolean showLoading) {
        // request unlock confirm
        final UnlockConfirmReq confirmReq = new UnlockConfirmReq();
        confirmReq.cityId = LocationController.l(context);
        confirmReq.lockId = getNumber();
        confirmReq.bikeSupplier = getBikeSupplier();

        HttpManager.getInstance().performRequest(confirmReq, new HttpCallback<UnlockConfirm>() {
            @Override
            public void onSuccess(UnlockConfirm confirm) {
                handleConfirm(confirm);
            }

            public void handleConfirm(UnlockConfirm confirm) {
                LogHelper.d(TAG, "unlockConfirm" + confirm.status);
                BikeTrace.Unlock.trace("bike_conf_succ");
                // Stored before the Bluetooth check so that onAction can resume from
                // checkBikeStatus once the user answers the bluetooth view.
                unlockConfirm = confirm;
                // Only BT-only replies are checked. If the adapter is off, checkBluetoothEnabled
                // opens the bluetooth view and returns false, and the flow waits for onAction.
                if (confirm.isBTOnly()) {
                    LogHelper.d(TAG, "bt not enable");
                    boolean btEnabled = checkBluetoothEnabled(confirm);
                    if (!btEnabled) {
                        return;
                    }
                }
                checkBikeStatus(confirm, context, showLoading);
            }

            @Override
            public void onFail(int confirmErrCode, String msg) {
                BikeTrace.Unlock.trace("bike_conf_fail");
                // Flags the cert manager to request certificate info again before showing the
                // qualify view, so the next attempt refetches it.
                if (ERROR_QUALIFY == confirmErrCode) {
                    BikeCertManager.getInstance().setNeedRequest(true);
                    showView("qualify");
                } else if (ERROR_ORDER_RECOVER == confirmErrCode) {
                    showView("order_recover");
                } else {
                    showErrorToast(msg);
                    resumeScan();
                }
            }
        });
    }

    /**
     * A reply that is neither available nor reported opens no view and does not resume scanning.
     */
    protected void checkBikeStatus(UnlockConfirm confirm, Context context, boolean showLoading) {
        if (confirm.isAvailable()) {
            LogHelper.d(TAG, "available, try unlock");
            requestUnlock(context, showLoading);
        } else if (confirm.isReported()) {
            Bundle args = new Bundle();
            args.putParcelable("key_confirm_result", confirm);
            LogHelper.d(TAG, "reported repair, show alert");
            showView("repair", args);
        }
    }

    private void showUserAgreement() {
        Bundle extra = new Bundle();
        extra.putString("interrupt_content_1", getUserAgreementUrl());
        showView("user_agreement", extra);
    }

    /**
     * A per-phone accepted flag suppresses the prompt. Otherwise a per-phone, per-lock-id key that
     * defaults to true decides. onAction type 9 writes that key to false, so after that the prompt
     * is skipped for this phone and lock id.
     */
    private boolean needUserAgreement(Context context) {
        StorageService storage = (StorageService) ServiceManager.getInstance().getService(context, StorageService.class);
        PassportService passportService = (PassportService) ServiceManager.getInstance().getService(context, PassportService.class);
        boolean userAgreementAccept = storage.getBoolean("key_user_agreement_accepted_" + passportService.getPhone(), false);
        boolean showUserAgreement = false;
        if (!userAgreementAccept) {
            String key = "key_htw_show_user_agreement_" + passportService.getPhone() + "_" + getLockId();
            showUserAgreement = storage.getBoolean(key, true);
            if (showUserAgreement) {
                storage.getBoolean(key, false);
            }
        }
        return showUserAgreement;
    }

    private boolean checkBluetoothEnabled(UnlockConfirm confirm) {
        //蓝牙锁 且 当前环境大于等于4.3
        if ((confirm.lockModel == 1
             || confirm.lockModel == 3)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            DidiBleManager man = DidiBleManager.getInstance();
            if (!man.isEnable()) {
                Bundle args = new Bundle();
                args.putParcelable("key_confirm_result", confirm);
                showView("bluetooth", args);
                return false;
            }
        }
        return true;
    }

    /**
     * This default overload resumes scanning after a generic unlock failure.
     */
    protected void requestUnlock(Context context, final boolean showLoading) {
        requestUnlock(context, showLoading, true);
    }

    protected void requestUnlock(Context context, final boolean showLoading, final boolean resumeOnFail) {
        // While the agreement is pending, no request is sent; accepting it (onAction type 9) calls
        // this method again.
        if (needUserAgreement(context)) {
            LogHelper.d(TAG, "show user agreement");
            showUserAgreement();
        } else {
            if (showLoading) {
                showLoading(R.string.loading_txt);
            }
            // unlock
            final UnlockReq req = new UnlockReq();
            req.cityId = LocationController.l(context);
            req.startName = LocationController.h();
            req.lockId = getNumber();
            req.subChannel = getSubChannel();
            req.bikeSupplier = getBikeSupplier();

            HttpManager.getInstance().performRequest(req, new HttpCallback<Unlock>() {
                @Override
                public void onSuccess(Unlock unlock) {
                    handleUnlock(unlock);
                }

                public void handleUnlock(Unlock unlock) {
                    BikeTrace.Unlock.trace("bike_unlock_succ");
                    if (showLoading) {
                        dismissLoading();
                    }
                    // save order
                    Order order = BikeOrderManager.getInstance().newOrder(unlock.orderId);
                    order.remainTime = unlock.waitTime;
                    order.bikeId = String.valueOf(unlock.vehicleId);
                    // get current location
                    MapService service = (MapService) ServiceManager.getInstance().getService(mContext, MapService.class);
                    LocationInfo current = service.getLocationInfo();
                    order.startLat = current.lat;
                    order.startLng = current.lng;
                    order.bluetooth = unlock.blueTooth;
                    order.startTime = System.currentTimeMillis();
                    HomeTabStore.getInstance().savSendOrderBizId("ofo");
                    // Copies the supplier from the sent request into the order's extra record,
                    // looked up by the same order id.
                    BikeOrderManager.getInstance().getExtra(unlock.orderId).bikeSupplier = req.bikeSupplier;
                    BikeOrderManager.getInstance().getExtra(unlock.orderId).requireLevel = 2600;
                    // go to wait response page
                    gotoWaitRspPage();
                }

                @Override
                public void onFail(int unlockErrCode, String msg) {
                    BikeTrace.Unlock.trace("bike_unlock_fail");
                    if (showLoading) {
                        dismissLoading();
                    }
                    // The qualify and order-recover codes get the same handling as in
                    // confirmUnlock, after the loading indicator is dismissed.
                    if (ERROR_QUALIFY == unlockErrCode) {
                        BikeCertManager.getInstance().setNeedRequest(true);
                        showView("qualify");
                    } else if (ERROR_ORDER_RECOVER == unlockErrCode) {
                        showView("order_recover");
                    } else {
                        showErrorToast(msg);
                        // The no-position error only adds a trace; otherwise it gets the same
                        // toast as other errors.
                        if (ERROR_NO_POSITION == unlockErrCode) {
                            BikeTrace.trace("bike_no_position_error");
                        }
                        // When resumeOnFail is false (onAction type 7), the scanner stays paused
                        // after the toast.
                        if (resumeOnFail) {
                            resumeScan();
                        }
                    }
                }
            });
        }
    }

    private int getSubChannel() {
        int subChannel = 99;
        if (mBundle != null) {
            // The default of 99 applies both when init gave no bundle and when the bundle lacks
            // the key.
            subChannel = mBundle.getInt("key_sub_channel", 99);
        }
        return subChannel;
    }

    protected void gotoWaitRspPage() {
        Bundle args = new Bundle();
        args.putBoolean("flag_is_htw", true);
        forward(BikeUnlockingFragment.class, args);
    }

    protected void gotoCertPage() {
        HTWBizUtil.gotoCertPage((PresenterGroup) getPageSwitcher(), true);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAction(int type, int actionId) {
        // Dispatches on view type and action id. 6/2 reruns the status check with the stored
        // confirm reply. 1/1 and 17/1 open the cert page. 1/2, 7/1 and 9/1 request unlock, with 7
        // not resuming the scan on failure. 5/1 recovers an order. Action id 0 resumes scanning
        // for every type except 1, and every other pair is ignored.
        if (type == 6 && actionId == 2) {
            // 进行蓝牙开关确认
            if (unlockConfirm != null) {
                checkBikeStatus(unlockConfirm, mContext, true);
            }
        } else if (type == 1) {
            if (actionId == 1) {
                HTWBizUtil.gotoCertPage(mBizCtx, true);
            } else if (actionId == 2) {
                requestUnlock(mContext, true);
            }
        } else if (type == 7 && actionId == 1) {
            requestUnlock(mContext, true, false);
        } else if (type == 5 && actionId == 1) {
            recoverOrder();
        } else if (type == 9 && actionId == 1) {
            StorageService storage = (StorageService) ServiceManager.getInstance().getService(mContext, StorageService.class);
            PassportService passportService = (PassportService) ServiceManager.getInstance().getService(mContext, PassportService.class);
            // Builds the same key that needUserAgreement reads. Writing false makes
            // needUserAgreement return false for this phone and lock id before the retry.
            String key = "key_htw_show_user_agreement_" + passportService.getPhone() + "_" + getLockId();
            storage.putBoolean(key, false);
            requestUnlock(mContext, true, true);
        } else if (type == 17 && actionId == 1) {
            gotoCertPage();
        } else if (actionId == 0) {
            resumeScan();
        }
    }

    /**
     * Shows a loading indicator while the recovery manager fetches the order, and every callback
     * path dismisses it first.
     */
    private void recoverOrder() {
        showLoading(R.string.bike_get_order_detail_recovery);
        new BikeRecoveryManager().doRecovery(new BikeRecoveryManager.Callback() {
            @Override
            public void onSuccess(Order order) {
                dismissLoading();
                // A recovered order with a positive id jumps to the page for its state; a null
                // order or a non-positive id resumes scanning.
                if (order != null && order.orderId > 0) {
                    HTWBizUtil.jumpPage(order.getState(), HTWBizUtil.getBizContext("ofo"));
                } else {
                    resumeScan();
                }
            }

            @Override
            public void onFail(boolean isnetServer) {
                dismissLoading();
                // When the flag is true, the scan resumes silently. Otherwise a failure toast is
                // shown and the scanner stays paused.
                if (isnetServer) {
                    resumeScan();
                } else {
                    showErrorToast(R.string.ofo_get_order_detail_recovery_fail);
                }
            }
        });
    }

    @Override
    public String getSid() {
        // The same string is saved in handleUnlock and passed to getBizContext in recoverOrder.
        return "ofo";
    }
}
