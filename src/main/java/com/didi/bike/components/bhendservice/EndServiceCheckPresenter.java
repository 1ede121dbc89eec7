/*
 * Runs the bike-return check flow. onAdd initializes the view, reads the current order id, starts
 * lock-status polling through LockViewModel with a LoopService, and then registers observers and
 * view listeners. Lock-model updates pick the prompt: inside a spot, outside a spot, or outside a
 * spot with a waived fee. User confirmation calls requestLock. Each lock result then leads to a
 * Bluetooth lock with a timeout task, a retry, an order-status check or a lock confirmation. A
 * successful lock status or any lock report ends in startPayment, while failures show the check
 * error. onRemove stops the timeout task before the base class tears down.
 */
package com.didi.bike.components.bhendservice;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.bhendservice.IEndServiceCheckView;
import com.didi.bike.ebike.biz.lock.LockViewModel;
import com.didi.bike.ebike.biz.lock.model.InParkingSpotModel;
import com.didi.bike.ebike.biz.lock.model.LockModel;
import com.didi.bike.ebike.biz.lock.model.OutOfSpotModel;
import com.didi.bike.ebike.biz.riding.RidingViewModel;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.lock.LockReport;
import com.didi.bike.ebike.data.lock.LockStatus;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.pay.BHPayManager;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.httploop.LoopService;
import com.didi.bike.utils.FormatUtil;
import com.didi.bike.utils.SpanUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.sdk.util.ToastUtil;
import com.didi.sdk.webview.WebViewModel;

/**
 * 还车检测Presenter层
 */
public class EndServiceCheckPresenter extends IPresenter<IEndServiceCheckView> {
    private static final String TAG = "EndServiceCheckPresenter";
    /**
     * Both showLoadingDialog and dismissLoadingDialog use this id, so a dismiss targets the dialog
     * that was shown.
     */
    private static final int DIALOG_ID = 0x100;
    private LockViewModel lockViewModel;
    private RidingViewModel ridingViewModel;
    private LoopService loopService;
    /**
     * Captured once in onAdd and used when a lock result asks for an order-status check.
     */
    private long orderId;
    /**
     * Holds the latest model from either out-of-spot observer, for the out-of-spot listener's
     * trace choice. Until the first update it is null, so those listeners log the "outArea"
     * events.
     */
    private OutOfSpotModel outOfSpotModel;

    public EndServiceCheckPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // The view is initialized before any observer or listener can call into it.
        mView.init(mContext);
        // loopService must be fetched before createLoopLockStatus, which takes it, and it is
        // reused later by startTimeoutTask.
        loopService = ServiceManager.getInstance().getService(mContext, LoopService.class);
        orderId = BHOrderManager.getInstance().getOid();
        lockViewModel = ViewModelGenerator.getViewModel(getHost(), LockViewModel.class);
        lockViewModel.createLoopLockStatus(mContext, loopService);   //启动查询锁车状态信息
        ridingViewModel = ViewModelGenerator.getViewModel(getHost(), RidingViewModel.class);

        // Observers are registered before listeners, so a lock request made from a listener
        // already has its result observers in place.
        observeViewModels();
        bindViewListeners();
    }

    /**
     * Registers one observer per LiveData, using getParent() as the lifecycle owner. Each observer
     * casts the raw Object to the type its handler expects.
     */
    private void observeViewModels() {
        ///////////////Lock Model
        lockViewModel.getInParkingSpotInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleInParkingSpot((InParkingSpotModel) o);
            }

            public void handleInParkingSpot(@Nullable InParkingSpotModel model) {
                // A missing model and a server error are treated alike: trace failPark and show
                // the failure text. Any other model shows the inside-spot prompt.
                if (model == null || model.isServerError) {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_failPark_sw");
                    mView.showCheckError(mContext.getString(R.string.bh_riding_return_dialog_return_info_fail_text));
                } else {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_inPark_sw");
                    mView.showInsideSpot();
                }
            }
        });

        lockViewModel.getOutOfSpotInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOutOfSpot((OutOfSpotModel) o);
            }

            public void handleOutOfSpot(@Nullable OutOfSpotModel model) {
                // Stored so the out-of-spot confirm and cancel listeners can tell the two cases
                // apart.
                outOfSpotModel = model;
                if (model.isInOperationArea()) {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_outPark_sw");
                } else {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_outArea_sw");
                }
                // The fee goes through FormatUtil.getMoney into the dispatch-fee format and is
                // highlighted in the accent color. The area flag picks the prompt text, and true
                // is passed as the last argument, unlike the protect case.
                CharSequence chargeInfo = SpanUtil.highlight(mContext.getString(R.string.bh_riding_return_dialog_dispatch_fee_format, FormatUtil.getMoney(model.fee)),
                        ContextCompat.getColor(mContext, R.color.bike_color_FC9153));
                CharSequence promtInfo = model.isInOperationArea() ?
                        mContext.getString(R.string.bh_riding_return_dialog_outside_spot_text) :
                        mContext.getString(R.string.bh_riding_return_dialog_outside_operation_area_text);
                mView.showOutOfSpot(promtInfo, chargeInfo, true);
            }
        });

        lockViewModel.getOutOfSpotProtectInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOutOfSpotProtect((OutOfSpotModel) o);
            }

            public void handleOutOfSpotProtect(@Nullable OutOfSpotModel model) {
                outOfSpotModel = model;
                // Protect variant: the fee uses the "for free" format and is highlighted with a
                // strikethrough, and the last argument to showOutOfSpot is false.
                CharSequence chargeInfo = SpanUtil.highlightWithStrikethrough(
                        mContext.getString(R.string.bh_riding_return_dialog_dispatch_fee_for_free_format, FormatUtil.getMoney(model.fee)),
                        ContextCompat.getColor(mContext, R.color.bike_color_FC9153)
                );
                // The whole messageMore is wrapped in braces before it is highlighted.
                CharSequence promtInfo = SpanUtil.highlight("{" + model.messageMore + "}", ContextCompat.getColor(mContext, R.color.bike_color_FC9153));
                mView.showOutOfSpot(promtInfo, chargeInfo, false);
            }
        });

        lockViewModel.getLockLoadingInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLockLoading((Boolean) o);
            }

            // Only a true value shows the lock loading text; false leaves the view unchanged.
            public void handleLockLoading(@Nullable Boolean lockSuccess) {
                if (lockSuccess) {
                    mView.showLoading(mContext.getString(R.string.bh_riding_fragment_lock_bike_loading));
                }
            }
        });

        lockViewModel.getLockInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLockInfo((LockModel) o);
            }

            // Handled as a chain in priority order: isSuccess, then needRetry, then
            // needCheckOrderStatus, else a lock confirmation. A null result dismisses the dialog
            // and shows the generic check error.
            public void handleLockInfo(@Nullable LockModel lockInfo) {
                if (lockInfo != null) {
                    if (lockInfo.isSuccess) {
                        // An exception from the Bluetooth lock is caught and printed, so the
                        // timeout task on the next step still starts.
                        try {
                            lockViewModel.startBtLock(mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lockViewModel.startTimeoutTask(mContext, loopService);
                    } else if (lockInfo.needRetry) {
                        // Passes true here, while both user-confirm paths pass false.
                        lockViewModel.requestLock(mContext, true);
                    } else if (lockInfo.needCheckOrderStatus) {
                        ridingViewModel.requestOrderStatus(orderId);
                    } else {
                        lockViewModel.requestLockConfirm(mContext);
                    }
                } else {
                    dismissLoadingDialog();
                    mView.showCheckError();
                }
            }
        });

        lockViewModel.getLockStatus().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLockStatus((LockStatus) o);
            }

            // isSuccess dismisses the dialog and starts payment. Fail and timeout show the check
            // error. Any other status only logs oprStatus and waits for the next update.
            public void handleLockStatus(@Nullable LockStatus lockStatus) {
                if (lockStatus != null) {
                    LogHelper.d(TAG, "lockStatus is=" + lockStatus.oprStatus);
                    if (lockStatus.isSuccess()) {
                        dismissLoadingDialog();
                        startPayment();
                    } else if (lockStatus.isFail() || lockStatus.isTimeOut()) {
                        dismissLoadingDialog();
                        mView.showCheckError();
                    }
                } else {
                    dismissLoadingDialog();
                    mView.showCheckError();
                }
            }
        });

        lockViewModel.getLockReportInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLockReport((LockReport) o);
            }

            // Any non-null report leads to payment, just as a successful lock status does. A null
            // report is ignored.
            public void handleLockReport(@Nullable LockReport lockReport) {
                if (lockReport != null) {
                    dismissLoadingDialog();
                    startPayment();
                }
            }
        });

        ///////////////Riding Model
        ridingViewModel.getDismissLoadingView().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleDismissLoading((Boolean) o);
            }

            // Only an explicit true shows the pay-info failure text; null and false do nothing.
            public void handleDismissLoading(@Nullable Boolean isError) {
                if (isError != null && isError) {
                    mView.showCheckError(mContext.getString(R.string.bh_riding_return_dialog_pay_info_fail_text));
                }
            }
        });
    }

    private void bindViewListeners() {
        // Closing only dismisses the view; no lock request or tracing happens.
        mView.setOnCloseListener(new IEndServiceCheckView.OnCloseListener() {
            @Override
            public void onClose() {
                mView.dismissView();
            }
        });

        // Confirming inside a spot shows the locking text, then requests a lock with false.
        mView.setInsideSpotListener(new IEndServiceCheckView.InsideSpotListner() {
            @Override
            public void onConfirm() {
                BHTrace.Ridding.traceWithOid("ebike_p_riding_inparkConfirm_ck");
                mView.showLoading(mContext.getString(R.string.bh_riding_fragment_lock_bike_ing));
                lockViewModel.requestLock(mContext, false);
            }
        });

        mView.setOutOfSpotListener(new IEndServiceCheckView.OutOfSpotListener() {
            @Override
            public void onConfirm() {
                // With no model yet, or a model outside the operation area, the "outArea" event is
                // traced.
                if (outOfSpotModel != null && outOfSpotModel.isInOperationArea()) {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_outParkConfirm_ck");
                } else {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_outAreaConfirm_ck");
                }
                mView.showLoading(mContext.getString(R.string.bh_riding_fragment_lock_bike_ing));
                lockViewModel.requestLock(mContext, false);
            }

            @Override
            public void onCancel() {
                // Cancel uses the same branch as confirm, tracing the "Apply" events, then
                // dismisses the view.
                if (outOfSpotModel != null && outOfSpotModel.isInOperationArea()) {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_outParkApply_ck");
                } else {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_outAreaApply_ck");
                }
                mView.dismissView();
            }

            @Override
            public void onCheckSpot() {
                // Reads the order id again instead of using the field captured in onAdd.
                long orderId = BHOrderManager.getInstance().getOid();
                WebViewModel model = new WebViewModel();
                model.url = BHH5Util.getCheckInPark(orderId);
                // Caching and base-parameter posting are both turned off. The model reaches
                // BikeBaseWebActivity under the "web_view_model" extra.
                model.isSupportCache = false;
                model.isPostBaseParams = false;
                Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
                intent.putExtra("web_view_model", model);
                mContext.startActivity(intent);
            }
        });

        mView.setRetryListener(new IEndServiceCheckView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry goes straight to lock confirmation and does not issue a new lock request.
                lockViewModel.requestLockConfirm(mContext);
            }
        });

        // Returning true consumes every touch on the root view, so touches do not pass through to
        // views underneath.
        mView.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Touch zone , do nothing.
                return true;
            }
        });
    }

    /**
     * Hands off to BHPayManager with false as the last argument. onPaySDKJump routes to the
     * "endservice" page with the supplied bundle. onNormalPageJump does nothing, and onFail shows
     * the pay-info error plus a toast of the failure text.
     */
    private void startPayment() {
        BHPayManager.getInstance().handlPayEntrance(mContext, new BHPayManager.PayEntranceCallback() {
            @Override
            public void onPaySDKJump(Bundle b) {
                BHRouter.getInstance().showPage(getPageSwitcher(), "endservice", b);
            }

            @Override
            public void onNormalPageJump() {
            }

            @Override
            public void onFail(String info) {
                mView.showCheckError(mContext.getString(R.string.bh_riding_return_dialog_pay_info_fail_text));
                ToastUtil.show(mContext, info);
            }
        }, false);
    }

    ////////////Override Methods
    @Override
    protected void onRemove() {
        // Stops the timeout task started in handleLockInfo before super.onRemove, so it does not
        // keep running after the presenter is removed.
        lockViewModel.stopTimeoutTask();

        super.onRemove();
    }

    /**
     * A non-positive resource id shows nothing. Otherwise it builds an ERROR-type toast with
     * duration 1 from the resolved string.
     */
    private void showErrorToast(int resId) {
        if (resId > 0) {
            ToastHandler.ToastInfo toast = new ToastHandler.ToastInfo();
            toast.setToastType(ToastHandler.ToastType.ERROR);
            String message = mContext.getString(resId);
            toast.setMessage(message);
            toast.setDuration(1);
            showToast(toast);
        }
    }

    /////////////////Helper Methods
    private void showLoadingDialog() {
        // Built with DIALOG_ID so that dismissLoadingDialog can find and close this dialog.
        LoadingDialog dialog = new LoadingDialog(DIALOG_ID);
        dialog.setMessage(mContext.getString(R.string.bh_riding_fragment_lock_bike_ing));
        showDialog(dialog);
    }

    private void dismissLoadingDialog() {
        dismissDialog(DIALOG_ID);
    }
}
