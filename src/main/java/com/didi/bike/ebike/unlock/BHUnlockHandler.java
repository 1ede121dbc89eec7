/*
 * Handles the e-bike branch of a scan-or-type unlock flow: it turns vehicle codes into result
 * URLs, pulls an eight-character vehicle number back out of them, and drives an UnlockViewModel
 * whose LiveData outcomes become dialogs or page jumps. init must run first, because observeModels
 * registers every outcome observer and also fills the lazily created viewModel field that
 * tryUnlock reads directly. tryUnlock asks the server to confirm the vehicle; the confirm observer
 * then picks the user agreement, an info confirmation or an immediate unlock. Buttons on those
 * dialogs come back through onAction as page id and action pairs, which resume scanning, request
 * the unlock or recover an open order, and destroy detaches the one unlock observer.
 */
package com.didi.bike.ebike.unlock;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.scannerform.presenter.unlock.AbsUnlockHandler;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandler;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.biz.unlock.UnlockViewModel;
import com.didi.bike.ebike.biz.unlock.model.ConfirmUnlockModel;
import com.didi.bike.ebike.biz.unlock.model.NoPowerModel;
import com.didi.bike.ebike.biz.unlock.model.TooFarToUnlockModel;
import com.didi.bike.ebike.biz.unlock.model.UnavailableModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.order.State;
import com.didi.bike.ebike.data.pay.BHPayManager;
import com.didi.bike.ebike.data.unlock.Unlock;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.home.store.HomeTabStore;
import com.didi.sdk.util.ToastUtil;
import com.quavinex.anno.HMProvider;

/**
 * 电单车扫码解锁处理类
 */
@HMProvider(alias = "ebike", value = UnlockHandler.class)
public class BHUnlockHandler extends AbsUnlockHandler {
    private static final String TAG = "BHUnlockHandler";
    /**
     * Sent as interrupt_window_id in each common_error bundle; onAction's case 1001 has the same
     * value and resumes scanning.
     */
    private static final int WINDOW_ID = 1001;

    /**
     * Prefix that checkResult and getSupportFormats use to recognise this handler's codes;
     * genResult builds manual entries on it too.
     */
    private static final String BASE_URL = "https://qr.example/hm";
    private static final String KEY_VEHICLE_ID = "vehicleId";
    /**
     * Appended only by genResult, so its presence marks a result as typed in by hand rather than
     * scanned.
     */
    private static final String TYPE_CODE_SUFFIX = "&type=code";
    /**
     * A vehicleId parameter of any other length is rejected by checkResult.
     */
    private static final int NUMBER_LENGTH = 8;

    private UnlockViewModel viewModel;
    /**
     * Created once by requestUnlock and removed in destroy, so repeated unlock requests never
     * stack duplicate observers.
     */
    private Observer<Unlock> unlockObserver;

    @Override
    public boolean isManualInputEnable() {
        return true;
    }

    @Override
    public String genResult(String number) {
        // Example: number "12345678" yields BASE_URL + "?vehicleId=12345678&type=code", which
        // checkResult later accepts because it starts with BASE_URL and carries an eight-character
        // id.
        return BASE_URL + "?" + KEY_VEHICLE_ID + "=" + number + TYPE_CODE_SUFFIX;
    }

    @Override
    public boolean receiveResult(String result) {
        // The superclass decides acceptance; this override only adds tracing and returns the same
        // verdict.
        boolean accepted = super.receiveResult(result);
        // 通过&type=code判断是否是输入码
        if (accepted && !result.contains(TYPE_CODE_SUFFIX)) {
            // Reached only for accepted scanned codes; typed codes from genResult contain the
            // suffix and are skipped. The city id is concatenated with an empty string to pass it
            // as text.
            BHTrace.Scan.traceWithCityIdAndPhone("ebike_p_scan_rb_sw", LocationController.getCityId(mContext) + "", LoginFacade.getPhone());
        }
        return accepted;
    }

    @Override
    protected int getLockId() {
        return 3;
    }

    @Override
    public boolean isBluetoothHintEnable() {
        return true;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    /**
     * 用于识别需要获取的二维码格式
     *
     * @return 支持的二维码格式
     */
    @Override
    public String[] getSupportFormats() {
        // A single format: scanned text must begin with the same base URL that checkResult
        // requires.
        return new String[]{BASE_URL};
    }

    /**
     * 验证是否能够正常获取车辆编号
     *
     * @param result 扫码解析后的url
     * @return 车辆编号
     */
    private String checkResult(String result) {
        String number = null;
        // Empty input and URLs with another prefix fall through and leave number as null.
        if (!TextUtils.isEmpty(result) && result.startsWith(BASE_URL)) {
            try {
                Uri uri = Uri.parse(result);
                // Uri parsing reads vehicleId wherever it sits in the query, so the "&type=code"
                // suffix does not disturb it.
                String param = uri.getQueryParameter(KEY_VEHICLE_ID);
                // Example: vehicleId=12345678 is kept; vehicleId=1234567 or a missing parameter
                // leaves null, and any parse exception is swallowed with the same null result.
                if (!TextUtils.isEmpty(param) && param.length() == NUMBER_LENGTH) {
                    number = param;
                }
            } catch (Exception ignore) {

            }
        }
        // Null means the result is not a usable vehicle code; callers receive it unchanged.
        return number;
    }

    /**
     * 获取车辆编号，扫码与输入码的统一入口
     *
     * @return 车辆编号
     */
    @Override
    public String getNumber() {
        // Scanned and typed codes both pass through getResult, so the same validation covers both
        // paths.
        return checkResult(getResult());
    }

    @Override
    protected String getUserAgreementUrl() {
        return null;
    }

    @Override
    public boolean checkLogin(Context context) {
        return false;
    }

    @Override
    public void tryUnlock(Context context) {
        // Uses the field directly, so it depends on init having called observeModels, which
        // assigns viewModel via getUnlockViewModel; a null number from getNumber is passed on as
        // is.
        viewModel.requestUnlockConfirm(context, getNumber(), true);
    }

    /**
     * 配置当前所有的observer
     *
     * @param context 上下文
     */
    private void observeModels(final Context context) {
        // This call also stores the instance in the field that tryUnlock, onAction and
        // requestUnlock later read.
        UnlockViewModel viewModel = getUnlockViewModel();

        // 监听扫码成功后结果，用来确认是否展示信息对话框
        viewModel.getConfirmInfo().observe(getHostPresenter(), new Observer<ConfirmUnlockModel>() {
            @Override
            public void onChanged(@Nullable ConfirmUnlockModel model) {
                // A null confirm value is treated as a request failure; a non-null one is routed
                // with the user agreement checked first, so an unaccepted agreement takes
                // precedence over needConfirm.
                if (model != null) {
                    if (needsUserAgreement(context)) {
                        showUserAgreement(model);
                    } else if (model.needConfirm) {
                        BHTrace.trace("ebike_p_scanResult_success_sw");
                        showInfoConfirm(model);
                    } else {
                        unlock();
                    }
                } else {
                    // After the toast the camera is resumed so the user can retry without leaving
                    // the page.
                    LogHelper.d(TAG, "request error");
                    showErrorToast(R.string.bh_server_error);
                    resumeScan();
                }
            }
        });

        // 监听扫码成功后，没有电量结果
        viewModel.getNoPowerInfo().observe(getHostPresenter(), new Observer<NoPowerModel>() {
            @Override
            public void onChanged(@Nullable NoPowerModel model) {
                BHTrace.trace("ebike_p_scanresult_failPower_sw");
                LogHelper.d(TAG, "no power");
                // The no-power, out-of-area, too-far and other-reason observers all build the same
                // common_error bundle from the model's title and desc, differing only in tracing
                // and log text.
                Bundle bundle = new Bundle();
                bundle.putString("interrupt_content_1", model.title);
                bundle.putString("interrupt_content_2", model.desc);
                bundle.putString("interrupt_confirm", getString(R.string.bh_try_another));
                bundle.putInt("interrupt_window_id", WINDOW_ID);
                showView("common_error", bundle);
            }
        });

        // 监听扫码成功后，当前区域结果
        viewModel.getOutOfAreaInfo().observe(getHostPresenter(), new Observer<UnavailableModel>() {
            @Override
            public void onChanged(@Nullable UnavailableModel model) {
                LogHelper.d(TAG, "not available");
                Bundle bundle = new Bundle();
                bundle.putString("interrupt_content_1", model.title);
                bundle.putString("interrupt_content_2", model.desc);
                bundle.putString("interrupt_confirm", getString(R.string.bh_try_another));
                bundle.putInt("interrupt_window_id", WINDOW_ID);
                showView("common_error", bundle);
            }
        });

        // 监听扫码后结果，距离过远结果
        viewModel.getTooFarInfo().observe(getHostPresenter(), new Observer<TooFarToUnlockModel>() {
            @Override
            public void onChanged(@Nullable TooFarToUnlockModel model) {
                BHTrace.trace("ebike_p_scanresult_failFar_sw");
                LogHelper.d(TAG, "too far");
                Bundle bundle = new Bundle();
                bundle.putString("interrupt_content_1", model.title);
                bundle.putString("interrupt_content_2", model.desc);
                bundle.putString("interrupt_confirm", getString(R.string.bh_try_another));
                bundle.putInt("interrupt_window_id", WINDOW_ID);
                showView("common_error", bundle);
            }
        });

        // 监听扫码后未知原因的结果
        viewModel.getUnavailableInfo().observe(getHostPresenter(), new Observer<UnavailableModel>() {
            @Override
            public void onChanged(@Nullable UnavailableModel model) {
                LogHelper.d(TAG, "not available : other reasons");
                Bundle bundle = new Bundle();
                bundle.putString("interrupt_content_1", model.title);
                bundle.putString("interrupt_content_2", model.desc);
                bundle.putString("interrupt_confirm", getString(R.string.bh_try_another));
                bundle.putInt("interrupt_window_id", WINDOW_ID);
                showView("common_error", bundle);
            }
        });

        // 监听用户处于各种状态下的错误结果
        viewModel.getErrorResult().observe(getHostPresenter(), new Observer<Result>() {
            @Override
            public void onChanged(@Nullable Result result) {
                if (result != null) {
                    int code = result.code;
                    // Each known server code picks a dialog type and text; codes not listed fall
                    // to the default branch, which shows the server message and resumes scanning.
                    switch (code) {
                        case 880006: {
                            // 存在未结束的订单，弹窗提示
                            BHTrace.trace("ebike_p_scanResult_failUnfinish_sw");
                            Bundle bundle = new Bundle();
                            bundle.putString("interrupt_title", getString(R.string.bh_unfinish_order_title));
                            bundle.putString("interrupt_content_1", getString(R.string.bh_unfinish_order_content));
                            bundle.putString("interrupt_confirm", getString(R.string.bh_view_order));
                            // Both open-order cases use order_recover; its button reaches
                            // onAction, where recoverOrder fetches the order.
                            showView("order_recover", bundle);
                            break;
                        }

                        case 880007: {
                            // 存在未支付的订单，前往支付处理
                            BHTrace.trace("ebike_p_scanResult_failUnpay_sw");
                            Bundle bundle = new Bundle();
                            bundle.putString("interrupt_title", getString(R.string.bh_unpaid_order_title));
                            bundle.putString("interrupt_content_1", getString(R.string.bh_unpaid_order_content));
                            bundle.putString("interrupt_confirm", getString(R.string.bh_go_for_pay));
                            showView("order_recover", bundle);
                            break;
                        }

                        case 880008: {
                            // 车辆正在被人使用的状态
                            BHTrace.trace("ebike_p_scanResult_failUsing_sw");
                            Bundle bundle = new Bundle();
                            // Unlike the unfinished and unpaid cases, the text shown here comes
                            // from the server message rather than a string resource.
                            bundle.putString("interrupt_content_1", result.msg);
                            bundle.putString("interrupt_confirm", getString(R.string.bh_try_another));
                            bundle.putInt("interrupt_window_id", WINDOW_ID);
                            showView("common_error", bundle);
                            break;
                        }

                        case 880045: {
                            // 当前城市不支持
                            BHTrace.trace("ebike_p_scanResult_failCity_sw");
                            Bundle bundle = new Bundle();
                            bundle.putString("interrupt_content_1", result.msg);
                            bundle.putString("interrupt_confirm", getString(R.string.bh_got_it));
                            bundle.putInt("interrupt_window_id", WINDOW_ID);
                            showView("common_error", bundle);
                            break;
                        }

                        case 880005: {
                            // 账号不可用
                            BHTrace.trace("ebike_p_scanResult_failAccount_sw");
                            Bundle bundle = new Bundle();
                            bundle.putString("interrupt_content_1", getString(R.string.bh_forbidden));
                            bundle.putString("interrupt_confirm", getString(R.string.bh_got_it));
                            bundle.putInt("interrupt_window_id", WINDOW_ID);
                            showView("common_error", bundle);
                            break;
                        }

                        case 880017: {
                            // 年龄错误
                            Bundle bundle = new Bundle();
                            bundle.putString("interrupt_title", getString(R.string.bh_age_invalid_title));
                            bundle.putString("interrupt_content_1", result.msg);
                            bundle.putString("interrupt_confirm", getString(R.string.bh_got_it));
                            bundle.putInt("interrupt_window_id", WINDOW_ID);
                            showView("common_error", bundle);
                            break;
                        }

                        case 880037:
                            // 需要认证
                            showView("qualify");
                            break;

                        case 880038:
                            // 需要缴纳保证金
                            showView("deposit");
                            break;

                        case 880014:
                            // Shown with no bundle, like the qualify and deposit views above.
                            showView("location");
                            break;

                        default:
                            LogHelper.d(TAG, "error : " + result.code + " msg : " + result.msg);
                            showErrorToast(result.msg);
                            resumeScan();
                            break;
                    }
                }
            }
        });
    }

    private void showUserAgreement(@Nullable ConfirmUnlockModel model) {
        Bundle bundle = new Bundle();
        // depositFree picks between the score-based title, filled with the city's configured
        // sesame score, and the deposit-paid wording.
        if (model.depositFree) {
            bundle.putString("interrupt_title", getString(R.string.bh_sesame_score_satisfy, String.valueOf(CityConfigManager.getInstance().getSesameScore())));
            bundle.putString("interrupt_content_1", getString(R.string.bh_deposit_free));
        } else {
            bundle.putString("interrupt_title", getString(R.string.bh_deposit_paid));
            bundle.putString("interrupt_content_1", getString(R.string.bh_could_use_bike));
        }
        showView("user_agreement", bundle);
    }

    private boolean needsUserAgreement(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        PassportService passportService = ServiceManager.getInstance().getService(context, PassportService.class);
        // Both flags are keyed per phone number, so each account keeps its own agreement state; an
        // accepted agreement always skips the dialog.
        if (storageService.getBoolean("bh_key_user_agreement_accepted_" + passportService.getPhone(), false)) {
            return false;
        } else {
            // Defaults to true, so a phone with no stored flag sees the agreement; onAction case 9
            // writes false here once the user confirms.
            return storageService.getBoolean("bh_key_show_user_agreement_" + passportService.getPhone(), true);
        }
    }

    private void showInfoConfirm(@Nullable ConfirmUnlockModel model) {
        Bundle bundle = new Bundle();
        // The raw result URL is stored here, not the extracted vehicle number.
        bundle.putString("key_number", getResult());
        bundle.putInt("key_endurance", model.endurance);
        bundle.putString("key_info_title", model.dialogTitle);
        bundle.putString("key_info_describe", model.dialogDesc);
        bundle.putString("key_info_confirm_text", model.dialogButton);
        // Parameters are also kept in the view model so later steps can read them after the page
        // switch.
        getUnlockViewModel().storeParams(bundle);

        // 跳转到信息确认之前先销毁上一个弹窗
        if (getPageSwitcher() != null) {
            getPageSwitcher().dismissTopPage();
        }
        // The top dialog is dismissed first so the info page does not open on top of the dialog
        // that triggered it.
        BHRouter.getInstance().showPage(getPageSwitcher(), "info_confirm", bundle);
    }

    @Override
    public void handleException(Bundle bundle) {
        UnlockViewModel viewModel = getUnlockViewModel();
        int errorType = bundle.getInt("key_error_type");
        // Type 1 reuses the other-reason observer and type 2 the error-result observer; any other
        // type is ignored.
        if (errorType == 1) {
            // 车辆不可用
            String title = bundle.getString("key_unavailable_describe");
            viewModel.getUnavailableInfo().postValue(new UnavailableModel(title));
        } else if (errorType == 2) {
            // 接口返回的错误结果
            int code = bundle.getInt("key_error_result_code");
            String msg = bundle.getString("key_error_result_msg");
            // postValue delivers asynchronously on the main thread, so the dialog appears through
            // the observers set up in init rather than in this call.
            viewModel.getErrorResult().postValue(Result.fail(code, msg));
        }
    }

    @Override
    public void init(Context context, Bundle extra) {
        // Must run before any outcome is posted, otherwise LiveData values arriving earlier have
        // no observer here to show them.
        observeModels(context);
    }

    /**
     * 获取共享单车供应商类型
     */
    @Override
    public int getBikeSupplier() {
        return 0;
    }

    @NonNull
    private UnlockViewModel getUnlockViewModel() {
        // Lazily fetched from the host, so every caller in this class works on the same instance.
        if (viewModel == null) {
            viewModel = ViewModelGenerator.getViewModel(getHost(), UnlockViewModel.class);
        }
        return viewModel;
    }

    private void unlock() {
        requestUnlock(false);
    }

    private void requestUnlock(boolean loading) {
        // The direct path from the confirm observer passes false; the dialog-button paths in
        // onAction pass true.
        if (loading) {
            showLoading(R.string.loading_txt);
        }
        final UnlockViewModel viewModel = getUnlockViewModel();
        if (unlockObserver == null) {
            unlockObserver = new Observer<Unlock>() {
            @Override
            public void onChanged(@Nullable Unlock unlock) {
                dismissLoading();
                // A null unlock still dismisses loading but navigates nowhere; success records
                // "ebike" as the order business id before opening the unlocking page.
                if (unlock != null) {
                    LogHelper.d(TAG, "unlock request success");
                    HomeTabStore.getInstance().savSendOrderBizId("ebike");
                    BHRouter.getInstance().showPage(getPageSwitcher(), "unlocking");
                }
            }
            };
            // Bound to the host presenter's lifecycle, so delivery stops when that owner is
            // destroyed, even if destroy is never called.
            viewModel.getUnlockInfo().observe(getHostPresenter(), unlockObserver);
        }
        // Sent on every call, including the first, after the observer is in place so the response
        // is not missed.
        viewModel.requestUnlock(mContext);
    }

    @Override
    public void onAction(int pageId, int action) {
        switch (pageId) {
            case 8:
                BHTrace.trace("ebike_p_scanResult_confirm_ck");
                if (action == 1) {
                    // 确认解锁，展示loading
                    requestUnlock(true);
                }
                break;
            // Matches WINDOW_ID, the id carried by every common_error dialog built in
            // observeModels.
            case 1001:
                // 继续扫码
                resumeScan();
                break;
            case 5:
                // 查看订单
                Order order = BHOrderManager.getInstance().getOrder();
                if (order != null) {
                    State state = order.getState();
                    if (state == State.Pay) {
                        BHTrace.trace("ebike_p_scanResult_unpayCheck_ck");
                    } else if (state == State.Riding) {
                        BHTrace.trace("ebike_p_scanResult_unfinishCheck_ck");
                    }
                }

                recoverOrder();
                break;
            case 2:
                switch (action) {
                    case 1:
                        // 编辑认证信息，前往认证
                        Bundle authBundle = new Bundle();
                        // Pages 2 and 1 differ only in the auth type passed, 4 versus 1; action 2
                        // on either resumes scanning instead.
                        authBundle.putInt("key_auth_type", 4);
                        authBundle.putBoolean("BUNDLE_KEY_REPLACE_PAGE", true);
                        BHRouter.getInstance().showPage(getPageSwitcher(), "mainland_auth", authBundle);
                        break;
                    case 2:
                        resumeScan();
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (action) {
                    case 1:
                        // 编辑认证信息，前往认证
                        Bundle authBundle = new Bundle();
                        authBundle.putInt("key_auth_type", 1);
                        authBundle.putBoolean("BUNDLE_KEY_REPLACE_PAGE", true);
                        BHRouter.getInstance().showPage(getPageSwitcher(), "mainland_auth", authBundle);
                        break;
                    case 2:
                        resumeScan();
                        break;
                    default:
                        break;
                }
                break;

            case 16:
                // Actions 2 and 0 resume scanning; any other action on this page does nothing
                // here.
                if (action == 2 || action == 0) {
                    resumeScan();
                }
                break;
            case 9:
                if (action == 1) {
                    // Reads the last confirm value still held by the LiveData, so the choice below
                    // matches what the confirm observer saw.
                    ConfirmUnlockModel model = viewModel.getConfirmInfo().getValue();
                    // Writing false for this phone makes needsUserAgreement return false on later
                    // scans, so the agreement is not shown again.
                    ServiceManager.getInstance().getService(mContext, StorageService.class).
                            putBoolean("bh_key_show_user_agreement_" + ServiceManager.getInstance().getService(mContext, PassportService.class).getPhone(), false);
                    // Mirrors the confirm observer's branching after the agreement step:
                    // confirmation page if needed, otherwise unlock with loading shown.
                    if (model != null && model.needConfirm) {
                        showInfoConfirm(model);
                    } else {
                        requestUnlock(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        // The null reset lets a later requestUnlock create and register a fresh observer.
        if (unlockObserver != null) {
            getUnlockViewModel().getUnlockInfo().removeObserver(unlockObserver);
            unlockObserver = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String getSid() {
        return "ebike";
    }

    private void recoverOrder() {
        showLoading(R.string.bike_get_order_detail_recovery);
        BHOrderManager.getInstance().requestRecoveryOrder(mContext, new BHOrderManager.RecoveryCallback() {
            @Override
            public void onRecoveryOrderGet(Order order) {
                dismissLoading();
                // An order id of 0 is read as no order to recover, so the page simply goes back.
                if (order.orderId == 0) {
                    getPageSwitcher().goBack();
                } else {
                    // The pay manager picks the route: a payment SDK jump opens endservice with
                    // its bundle, a normal jump redirects by the recovered order, and a failure
                    // shows its message.
                    BHPayManager.getInstance().handlPayEntrance(mContext, new BHPayManager.PayEntranceCallback() {
                        @Override
                        public void onPaySDKJump(Bundle bundle) {
                            BHRouter.getInstance().showPage(getPageSwitcher(), "endservice", bundle);
                        }

                        @Override
                        public void onNormalPageJump() {
                            BHRouter.getInstance().redirect(getPageSwitcher(), order);
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtil.show(mContext, message);
                        }
                    }, false);
                }
            }

            @Override
            public void onFail() {
                // Loading is dismissed on both callbacks so the spinner never outlives the
                // request.
                dismissLoading();
                showErrorToast(R.string.ofo_get_order_detail_recovery_fail);
            }
        });
    }
}
