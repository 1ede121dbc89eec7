/*
 * Drives the progress screen while a vehicle is being unlocked. In onAdd it fetches the host's
 * UnlockingViewModel, observes the unlock result, timeout alerts, scan states and guide
 * confirmation, starts the timeout task and status polling, and plays a staged progress animation.
 * onPageStart begins the Bluetooth unlock. Leaving the page needs both a guide confirmation and an
 * outcome, after which one delayed forward or back is posted. onRemove stops polling and the
 * timeout task and cancels any pending switch.
 */
package com.didi.bike.components.unlockstate.presenter.impl;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.unlockstate.presenter.AbsBikeUnlockStatePresenter;
import com.didi.bike.components.unlockstate.view.IUnlockStateView;
import com.didi.bike.components.unlockstate.view.OnCompleteListener;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.unlock.UnlockingViewModel;
import com.didi.bike.ebike.biz.unlock.model.ScanStateModel;
import com.didi.bike.ebike.biz.unlock.model.TimeoutModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.ebike.template.riding.BHOnServiceFragment;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.sdk.util.UiThreadHandler;

public class BHUnlockStatePresenter extends AbsBikeUnlockStatePresenter {

    public final static String TAG = "unlockState";

    private UnlockingViewModel unlockViewModel;
    private boolean unlockFailed;
    private boolean unlockSucceeded;
    private boolean guideConfirmed;
    private Runnable failSwitchTask;
    private Runnable successSwitchTask;
    /**
     * Set once the first switch has been posted, so later events cannot post a second one.
     */
    private boolean switchScheduled;

    /**
     * Delays passed to UiThreadHandler.postDelayed before the page switches, for success and
     * failure.
     */
    private static final int SUCCESS_SWITCH_DELAY = 2000;
    private static final int FAIL_SWITCH_DELAY = 3000;

    public BHUnlockStatePresenter(PayEntranceParams params) {
        super(params);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        mView.startLoading();
        mView.enableBluetoothView(false);

        // onPageStart and onRemove use this field, so onAdd must run before either of them.
        unlockViewModel = ViewModelGenerator.getViewModel(getHost(), UnlockingViewModel.class);

        // wait open lock result
        unlockViewModel.getUnlockResult().observe(getParent(), new Observer<Result>() {
            @Override
            public void onChanged(@Nullable Result result) {
                LogHelper.i(TAG, "getUnlockResult onChange");
                // Null or failed results are ignored here, so failure is reported only through the
                // timeout alert.
                if (result != null && result.isSuccess()) {
                    onUnlockSucceeded();
                }
            }
        });

        // wait timeout and then start the next polling
        unlockViewModel.startTimeoutTask(CityConfigManager.getInstance().getCityConfig(mContext).unlockTimeout);
        unlockViewModel.getTimeoutAlert().observe(getParent(), new Observer<TimeoutModel>() {
            @Override
            public void onChanged(@Nullable TimeoutModel data) {
                if (data == null) {
                    return;
                }
                if (data.unlockFail) {
                    onUnlockFailed();
                } else {
                    // When the alert does not mark a failure, polling is stopped before
                    // restarting, so only one polling loop runs.
                    unlockViewModel.stopPollingStatus();
                    unlockViewModel.polling(true);
                }
            }
        });
        unlockViewModel.startPollingStatus();

        unlockViewModel.getScanStateModel().observe(getParent(), new Observer<ScanStateModel>() {
            @Override
            public void onChanged(@Nullable ScanStateModel scanStateModel) {

                // Only two scan states move the bar. For the first one, 90 - 20 gives 70. Any
                // other state leaves the animation alone.
                switch (scanStateModel.state) {
                    case 18:
                        mView.startAnimator(90 - 20, 1, null);
                        break;
                    case 34:
                        mView.startAnimator(90, 2, null);
                        break;
                }
            }
        });

        playStartAnimation();

        unlockViewModel.getGuideConfirm().observe(getParent(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any emission counts as confirmation, whatever the value, including false.
                guideConfirmed = true;
                checkReadyToSwitch();
            }
        });
    }

    private void onUnlockFailed() {
        BHTrace.trace("ebike_p_unlockFail_fail_sw");
        doPublish("htw_unlocking_title_change", mContext.getString(R.string.bh_lock_failed));
        mView.displayFail();
        unlockFailed = true;
        checkReadyToSwitch();
    }

    private void onUnlockSucceeded() {
        // Polling stops first so no further status checks run after the unlock has succeeded.
        unlockViewModel.stopPollingStatus();
        doPublish("htw_unlocking_title_change", mContext.getString(R.string.bh_lock_succeed));
        mView.startAnimator(100, 1, new OnCompleteListener() {
            @Override
            public void onProgressDone(int progress) {
            }

            @Override
            public void onComplete() {
                // The host may already be gone by the time the animation ends, and then finish is
                // skipped.
                if (getHost() != null) {
                    mView.finish();
                }
            }
        });
        // The flag is set before the check, so a guide that is already confirmed posts the forward
        // switch immediately.
        unlockSucceeded = true;
        checkReadyToSwitch();
    }

    private void scheduleSuccessSwitch() {
        successSwitchTask = new Runnable() {
            @Override
            public void run() {
                // The switcher is checked again when the task runs, because the page may have been
                // torn down during the delay.
                if (getPageSwitcher() != null) {
                    getPageSwitcher().forward(BHOnServiceFragment.class, null);
                }
            }
        };
        UiThreadHandler.postDelayed(successSwitchTask, SUCCESS_SWITCH_DELAY);
    }

    private void scheduleFailSwitch() {
        failSwitchTask = new Runnable() {
            @Override
            public void run() {
                if (getPageSwitcher() != null) {
                    getPageSwitcher().back();
                }
            }
        };
        UiThreadHandler.postDelayed(failSwitchTask, FAIL_SWITCH_DELAY);
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // This runs on every page start, not only on the first.
        unlockViewModel.startBtUnlocking(mContext);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unlockViewModel.stopPollingStatus();
        unlockViewModel.stopTimeoutTask();
        // The tasks are removed only if they were created, so a posted switch cannot fire after
        // removal.
        if (failSwitchTask != null) {
            UiThreadHandler.removeCallbacks(failSwitchTask);
        }
        if (successSwitchTask != null) {
            UiThreadHandler.removeCallbacks(successSwitchTask);
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Re-checking on resume does no harm: switchScheduled stops a second posting.
        checkReadyToSwitch();
    }

    // leave the page once the guide is confirmed and the unlock has finished
    private void checkReadyToSwitch() {
        // For example, if the guide is confirmed first, nothing happens yet; when success arrives,
        // a forward is posted 2000 later. If both outcomes are set, failure wins and back is
        // posted after 3000.
        if (!switchScheduled && guideConfirmed && (unlockSucceeded || unlockFailed)) {
            switchScheduled = true;
            if (unlockFailed) {
                scheduleFailSwitch();
            } else {
                scheduleSuccessSwitch();
            }
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
    }

    @Override
    public void queryState() {

    }

    private void playStartAnimation() {
        // Three stages run one after another, to 50, then 80, then 90, each starting only when the
        // previous one completes.
        mView.startAnimator(50, 3, new OnCompleteListener() {
            @Override
            public void onProgressDone(int progress) {

            }

            @Override
            public void onComplete() {
                mView.startAnimator(80, 3, new OnCompleteListener() {
                    @Override
                    public void onProgressDone(int progress) {

                    }

                    @Override
                    public void onComplete() {
                        mView.startAnimator(90, 3, null);
                    }
                });
            }
        });
    }
}
