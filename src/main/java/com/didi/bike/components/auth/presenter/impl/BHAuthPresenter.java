/*
 * Runs the identity-check, deposit and credit screen: onAdd loads the stored name, card id and
 * cert sign, decides whether to jump straight to the deposit page, and registers observers on the
 * shared BHCertViewModel. Button handlers usually show a loading dialog and start a view-model
 * request; the matching observer later dismisses that dialog and moves the view on, so onAdd must
 * have run first. Identity checking is a two-step chain, identityCardFromUcenter then doVerify,
 * and payment comes back through onActivityResult. The external credit flow answers through the
 * BIKE_AUTH_RESULT_FROM_ALIPAY event, which onRemove unsubscribes. The userName, cardId and
 * certSign fields carry values between these steps.
 */
package com.didi.bike.components.auth.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.auth.model.AlipayCertResult;
import com.didi.bike.components.auth.model.AuthUserInfo;
import com.didi.bike.components.auth.presenter.AbsMainlandAuthPresenter;
import com.didi.bike.components.auth.view.H5AuthResultIntrceptWebActivity;
import com.didi.bike.ebike.biz.cert.BHCertManager;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.market.MarketActivitiesManager;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.cert.BHCertViewModel;
import com.didi.bike.ebike.data.cert.DepositBill;
import com.didi.bike.ebike.data.cert.SesameCertifyResponse;
import com.didi.bike.ebike.data.cert.SesameCertifyResultResponse;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.htw.biz.apollo.BikeSesameNativeFeature;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.data.VerifyCardIdentityResult;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.IDCardUtil;
import com.didi.bike.utils.JsonUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.onecar.utils.LogUtil;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.INavigation;
import com.didi.sdk.sidebar.util.GSonUtil;
import com.didi.sdk.webview.WebViewModel;
import com.didi.unifiedPay.component.model.PayParam;

public class BHAuthPresenter extends AbsMainlandAuthPresenter {
    private static final String logTag          = "BHAuthPresenter";
    private static final String alipayPackageName    = "com.eg.android.AlipayGphone";
    /**
     * Prefix checked in two places: openSesameAuthUrl uses it to pick the external-app branch, and
     * isAlipayInstalled uses it to build the probe intent.
     */
    private static final String alipaySchemeUrl  = "alipays://platformapi/startapp";
    /**
     * Request code given to the cashier in startUnifiedPay; onActivityResult only reacts to
     * results that carry this code.
     */
    private static final int    payRequestCode          = 101; //支付页面
    private static final String payEntranceAction       = "com.didi.unifiedPay.entrance";

    /**
     * Dialog ids passed to showDialog and dismissDialog and compared in onDialogAction;
     * dialogLoading is shared by every request, so any observer's dismiss closes it.
     */
    private static final int dialogLoading = 1;//认证中/ 支付后确认提示窗口
    private static final int dialogAccountMismatch = 2;//账号不一致提示窗口
    private static final int dialogAuthDone = 3;   //用户信息不可编辑窗口提示窗口
    private static final int dialogSesameFail = 4;//芝麻信用未通过提示窗口

    private static final int bikeAuthCodeMain   = 8100605;
    private static final int bikeAuthCodeAlt   = 100431;
    private static final int bikeAuthCodeSecond = 100441;
    private static final int bikeAuthCodeThird  = 100451;
    private static final int bikeAuthCodeFourth = 100421;

    /**
     * Filled in onAdd from BHCertManager; onAuthBtnClick later overwrites cardId and userName from
     * the view and normalizes certSign, and observers and onSesameBtnClick read the current
     * values.
     */
    private String certSign;
    private String userName;
    private String cardId;
    /**
     * Set true by the deposit button and false by the credit button; it only chooses which trace
     * event names are sent.
     */
    private boolean isDepositFlow;
    /**
     * Kept from onAdd so onBackBtnClick can add its flag and republish the same bundle.
     */
    private Bundle pageBundle;
    private BHCertViewModel certViewModel;


    public BHAuthPresenter(BusinessContext ctx) {
        super(ctx);
    }

    @Override
    public void onAdd(Bundle bundle) {
        LogHelper.d(logTag, "BHAuthPresenter is called ===");
        // The view model must exist before observeCertViewModel runs, because every observer
        // registration dereferences it.
        certViewModel = ViewModelGenerator.getViewModel(getHost(), BHCertViewModel.class);
        observeCertViewModel();
        // The listener field is a single instance, so this subscribe pairs exactly with the
        // unsubscribe in onRemove.
        BaseEventPublisher.getPublisher().subscribe("BIKE_AUTH_RESULT_FROM_ALIPAY", authResultListener);
        pageBundle = bundle;
        // A missing bundle counts as type 0. Traced cases: type 4 opens the deposit page at once;
        // type 1 always stays on this page; any other type, such as 0, opens the deposit page only
        // when needIdentification returns false.
        int type = 0;
        if (pageBundle == null) {
            type = 0;
        } else {
            type = pageBundle.getInt("key_auth_type");
        }
        if (type != 1 ) {
            if(type == 4) {
                mView.showDepositPage();
            } else {
                boolean needIdentification = BHCertManager.getInstance().needIdentification(mContext);
                if (!needIdentification ) {
                    mView.showDepositPage();
                }
            }
        }
        AuthUserInfo userInfo = new AuthUserInfo();
        userInfo.name = BHCertManager.getInstance().getRealName(mContext);
        userInfo.cardId = BHCertManager.getInstance().getCardId(mContext);
        userInfo.certSign = BHCertManager.getInstance().getCertSign(mContext);
        certSign = userInfo.certSign;
        userName = userInfo.name;
        cardId = userInfo.cardId;
        // Both fields empty sends null. Otherwise the second argument is true when exactly one
        // field is empty; for example, name "Li" with an empty card id gives true. The third
        // argument is true in both branches.
        if (StringHelper.isEmpty(userInfo.name) && StringHelper.isEmpty(userInfo.cardId)) {
            mView.setUserInfo(null, false, true);
        } else {
            mView.setUserInfo(userInfo, (StringHelper.isEmpty(userInfo.name) || StringHelper.isEmpty(userInfo.cardId)), true);
        }
    }

    private void observeCertViewModel() {
        // Each observer is tied to getParent()'s lifecycle and receives the result of one
        // view-model request as an untyped object, which it casts to the expected response type.
        certViewModel.getVerifyUcenter().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onVerifyResult((VerifyCardIdentityResult) o);
            }

            // First step of the identity chain. Errno 0 goes on to doVerify with the fields
            // captured in onAuthBtnClick and leaves the loading dialog open for the identify
            // observer. Any other errno, or a null result, closes the dialog and shows a toast.
            public void onVerifyResult(@Nullable VerifyCardIdentityResult result) {
                if (result != null) {
                    if (result.errno == 0) {
                        certViewModel.doVerify(mContext, userName, cardId);
                    } else {
                        BHAuthPresenter.this.dismissDialog(dialogLoading);
                        BHAuthPresenter.this.showErrorToast(result.errmsg);
                    }
                } else {
                    BHAuthPresenter.this.dismissDialog(dialogLoading);
                    // Passing null makes showErrorToast use its generic fallback text.
                    BHAuthPresenter.this.showErrorToast(null);
                }
            }
        });
        certViewModel.getIdentifyResult().observe(getParent(), new Observer() {

            @Override
            public void onChanged(@Nullable Object o) {
                onIdentifyResult((Result) o);
            }

            // Ends the identity chain by closing the loading dialog. Success shows the server
            // message and the deposit page. A failure with code 1000408 shows no toast, and any
            // other failure shows the server message.
            public void onIdentifyResult(@Nullable Result result) {
                BHAuthPresenter.this.dismissDialog(dialogLoading);
                if (result.isSuccess()) {
                    //认证成功
                    BHAuthPresenter.this.showErrorToast(result.msg);
                    mView.showDepositPage();
                } else {
                    if (result.code != 1000408) {
                        BHAuthPresenter.this.showErrorToast(result.msg);
                    }
                }
            }
        });
        certViewModel.getDepositInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onDepositInfo((DepositBill) o);
            }

            // A null bill only closes the loading dialog, and no message is shown.
            public void onDepositInfo(@Nullable DepositBill depositBill) {
                BHAuthPresenter.this.dismissDialog(dialogLoading);
                if (depositBill != null) {
                    LogHelper.d(logTag, "掉起收银台");
                    startUnifiedPay(depositBill);
                }
            }
        });
        certViewModel.getCertUrl().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCertUrlResult((SesameCertifyResponse) o);
            }

            // A non-empty authUrl hands off to openSesameAuthUrl. A null response or an empty URL
            // shows the generic auth-failure toast.
            public void onCertUrlResult(@Nullable SesameCertifyResponse certifyResponse) {
                LogHelper.d(logTag,"mCertViewModel.getCertUrl()");
                BHAuthPresenter.this.dismissDialog(dialogLoading);
                if (certifyResponse != null && !TextUtils.isEmpty(certifyResponse.authUrl)) {
                    openSesameAuthUrl(certifyResponse);
                } else {
                    BHAuthPresenter.this.dismissDialog(dialogLoading);
                    BHAuthPresenter.this.showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_auth_fail));
                }
            }
        });
        certViewModel.getSesameResult().observe(getParent(), new Observer() {

            @Override
            public void onChanged(@Nullable Object o) {
                onSesameResult((SesameCertifyResultResponse) o);
            }

            // When passType is 0, cert and deposit states are saved as 1 and the voucher trigger
            // runs, the same as a paid deposit in onActivityResult. Any other passType opens a
            // dialog with the server message. A null response shows a failure toast.
            public void onSesameResult(@Nullable SesameCertifyResultResponse sesameResult) {
                BHAuthPresenter.this.dismissDialog(dialogLoading);
                if (sesameResult != null) {
                    if (sesameResult.passType == 0) {
                        BHTrace.Cert.trace("ebike_p_creditShow_creditShow_sw");
                        //通过
                        mView.showAuthSuccess(BikeResourceUtil.getString(mContext, R.string.bike_auth_success_low),
                                BikeResourceUtil.getString(mContext, R.string.bike_care), true, true);
                        BHCertManager.getInstance().saveCertState(mContext, 1);
                        BHCertManager.getInstance().saveDepositState(mContext, 1);
                        MarketActivitiesManager.triggerVoucherAfterDeposit(getHost().getContext());
                    } else {
                        //不通过
                        ConfirmDialog dialog = new ConfirmDialog(dialogSesameFail);
                        if(!TextUtils.isEmpty(sesameResult.msg)) {
                            dialog.setMessage(sesameResult.msg);
                        } else {
                            // Fallback text puts the city's sesameScoreLimit into the string
                            // resource; for example, a limit of 600 is passed as the argument
                            // "600".
                            dialog.setMessage(mContext.getString(R.string.bh_deposit_sesame_fail_content, "" + CityConfigManager.getInstance().getCityConfig(mContext).sesameScoreLimit));
                        }
                        dialog.setPositiveText(mContext.getText(R.string.bh_deposit_fragment_know));
                        BHAuthPresenter.this.showDialog(dialog);
                    }
                } else {
                    BHAuthPresenter.this.showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_auth_fail));
                }
            }
        });
    }

    /**
     * Created with the presenter, so the same instance is subscribed in onAdd and unsubscribed in
     * onRemove.
     */
    BaseEventPublisher.OnEventListener<AlipayCertResult> authResultListener = new BaseEventPublisher.OnEventListener<AlipayCertResult>() {
        @Override
        public void onEvent(String s, AlipayCertResult result) {
            handleAlipayResult(s, result);
        }

        // A non-null result is serialized to JSON and sent with the view's current name and card
        // id and the stored cert sign, and the answer arrives through the getSesameResult
        // observer. A null result resets the view, and its empty message becomes the generic toast
        // text.
        public void handleAlipayResult(String s, AlipayCertResult result) {
            if (result != null) {
                LogUtil.log("auth result:" + JsonUtil.jsonFromObject(result));
                String signResult = GSonUtil.jsonFromObject(result);
                certViewModel.getCertifyResultFromServer(signResult, mView.getName(), mView.getCardId(), BHCertManager.getInstance().getCertSign(mContext));
            } else {
                LogUtil.log("auth failed:");
                reAuthWithMessage("");
            }
        }
    };

    @Override
    public void onRemove(){
        BaseEventPublisher.getPublisher().unsubscribe("BIKE_AUTH_RESULT_FROM_ALIPAY", authResultListener);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        mView.onPageResume();
    }

    /**
     * Creates a bundle if onAdd got none, then marks it so subscribers to BIKE_AUTH_BACK can tell
     * the event came from this page's back action.
     */
    @Override
    public void onBackBtnClick() {
        if (pageBundle == null) {
            pageBundle = new Bundle();
        }
        pageBundle.putBoolean("key_back_from_auth_page", true);
        HTWBizUtil.closeKeyboard(getHost());
        BaseEventPublisher.getPublisher().publish("BIKE_AUTH_BACK", pageBundle);
    }

    @Override
    public void onAuthBtnClick() {
        BHTrace.Cert.trace("ebike_p_realname_confirm_ck");
        // Stored here so the verify observer's doVerify call uses the value just typed.
        cardId = mView.getCardId();
        //校验身份证号码及年龄
        IDCardUtil idcardUtil = new IDCardUtil(cardId);
        // Format and age are checked only for a non-empty value without "*". Empty values and
        // values containing "*" skip both checks and go straight to the ucenter request.
        if (!StringHelper.isEmpty(cardId) && !cardId.contains("*")) {
            if (!idcardUtil.Verify()) {
                BHTrace.Cert.trace("ebike_p_realname_failWrongID_sw");
                showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_input_valid_id));
                return;
            } else if (!idcardUtil.checkAgeValid()) {
                BHTrace.Cert.trace("ebike_p_realname_failAge_sw");
                showErrorToast(BikeResourceUtil.getString(mContext, R.string.bh_age_not_available));
                return;
            }
        }
        // Normalized to "" so the later getSesameCertifyModel call never receives null.
        if (StringHelper.isEmpty(certSign)) {
            certSign = "";
        }
        userName = mView.getName();
        // Starts the two-step chain handled by the verify and identify observers.
        certViewModel.identityCardFromUcenter(mContext, cardId, userName);
    }

    @Override
    public void onRideBtnClick() {
        //用车
        LogUtil.log("auth success,go home and ride");
        if(isDepositFlow) {
            BHTrace.Cert.trace("ebike_p_creditComplete_useEbike_ck");
        } else {
            BHTrace.Cert.trace("ebike_p_creditShow_useEbike_ck");
        }
        //保存用户协议
        ((StorageService) ServiceManager.getInstance().getService(mContext, StorageService.class)).putBoolean("bh_key_user_agreement_accepted_" + ((PassportService) ServiceManager.getInstance().getService(mContext, PassportService.class)).getPhone(), true);
        // Pops the back stack only when both the business context and its navigation exist.
        if (mBizCtx != null) {
            INavigation navigation = mBizCtx.getNavigation();
            if (navigation != null) {
                navigation.popBackStack();
            }
        }
    }

    @Override
    public void onGoHkAuthBtnClick() {

    }

    @Override
    public void onFailGotBtnClick() {

    }

    @Override
    public void onDepositBtnClick() {
        LogHelper.d(logTag,"onDepositBtnClick");
        BHTrace.Cert.trace("ebike_p_credit_payDeposit_ck");
        isDepositFlow = true;
        // Loading is shown before the request and closed by the deposit-info observer.
        showLoadingDialog(dialogLoading);
        certViewModel.getDepositInfo(mContext);
    }

    @Override
    public void onProtocolSwitch(boolean isOpen) {
        if(isDepositFlow) {
            BHTrace.Cert.trace("ebike_p_creditComplete_agreementTick_ck");
        } else {
            BHTrace.Cert.trace("ebike_p_creditShow_agreementTick_ck");
        }
    }

    @Override
    public void onSesameBtnClick() {
        LogHelper.d(logTag,"onSesameBtnClick");
        BHTrace.Cert.trace("ebike_p_credit_zhimaCredit_ck");
        isDepositFlow = false;
        // The flag is 1 only when the feature switch allows it and some activity resolves the
        // alipays scheme; otherwise it is 0.
        boolean isInstall = isAlipayInstalled(mContext);
        int alipayFlag = 0 ;
        if(isInstall){
            alipayFlag = 1;
        }
        showLoadingDialog(dialogLoading);
        // The answer goes to the cert-URL observer, which opens the returned URL.
        certViewModel.getSesameCertifyModel(alipayFlag , userName, cardId , certSign);
    }

    @Override
    public void onClickUserProtocol() {
        if(isDepositFlow) {
            BHTrace.Cert.trace("ebike_p_creditComplete_agreementClick_ck");
        } else {
            BHTrace.Cert.trace("ebike_p_creditShow_agreementClick_ck");
        }
        WebViewModel webViewModel = new WebViewModel();
        webViewModel.url = BHH5Util.getUserAgreement();
        webViewModel.isSupportCache = false;
        webViewModel.isPostBaseParams = false;
        Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
        intent.putExtra("web_view_model", webViewModel);
        startActivity(intent);
    }

    @Override
    public void startRide() {
        BaseEventPublisher.getPublisher().publish("START_BIKE");
    }

    /**
     * Always consumes the back press by sending the same event as the back button.
     */
    @Override
    protected boolean onBackPressed(IPresenter.BackType backType) {
        onBackBtnClick();
        return true;
    }

    @Override
    public void notifyUserInfoNoEditable() {
        ConfirmDialog dialog = new ConfirmDialog(dialogAuthDone);
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_auth_done));
        dialog.setPositiveText(mContext.getText(R.string.me_known));
        showDialog(dialog);
    }

    /**
     * Every action closes the dialog with that id. Only dialogAccountMismatch has extra handling:
     * action value 2 cancels the account.
     */
    @Override
    protected void onDialogAction(int id, int action) {
        super.onDialogAction(id, action);
        dismissDialog(id);
        switch (id) {
            case dialogAccountMismatch:
                if (2 == action) {
                    cancelAccount();
                }
                break;

            default:
                break;
        }
    }

    //打开芝麻信用认证链接
    private void openSesameAuthUrl(SesameCertifyResponse certifyResponse){
        // URLs with the scheme prefix open through an ACTION_VIEW intent. Other URLs load in the
        // H5 activity, with callBack passed as the URL to intercept. The new-task flag is added
        // because the activity is started from mContext rather than from an activity.
        dismissDialog(dialogLoading);
        if (certifyResponse.authUrl.startsWith(alipaySchemeUrl)) {
            Intent alipayUri = new Intent(Intent.ACTION_VIEW);
            alipayUri.setData(Uri.parse(certifyResponse.authUrl));
            HTWBizUtil.startActivity(mContext, alipayUri);
        } else {
            // 打开 H5
            Intent intent = new Intent(mContext, H5AuthResultIntrceptWebActivity.class);
            WebViewModel webViewModel = new WebViewModel();
            webViewModel.url = certifyResponse.authUrl;
            webViewModel.isPostBaseParams = false;
            webViewModel.isAddCommonParam = false;
            intent.putExtra("web_view_model", webViewModel);
            intent.putExtra("INTERCEPT_URL_KEY",certifyResponse.callBack);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HTWBizUtil.startActivity(mContext, intent);
        }

    }

    /**
     * Copies sign, signType and bizContent from the bill into a PayParam, stores it as JSON under
     * "uni_pay_param", and starts the cashier through its intent action so the result returns with
     * payRequestCode.
     */
    private void startUnifiedPay(DepositBill depositBill) { // 统一收银台
        Intent intent = new Intent();
        intent.setAction(payEntranceAction);
        Bundle extras = new Bundle();
        PayParam param = new PayParam();
        param.sign = depositBill.sign;
        param.signType = depositBill.signType;
        param.bizContent = depositBill.bizContent;
        param.wxAppid = "YOUR_WECHAT_APP_ID";
        extras.putSerializable("uni_pay_param", JsonUtil.jsonFromObject(param));
        intent.putExtras(extras);
        startActivityForResult(intent, payRequestCode);
    }

    /**
     * Only the cashier's result with data is handled. An extra "code" of 1 shows the success view
     * and saves both states as 1. A missing extra reads as 0, and any code other than 1 does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == payRequestCode && data != null) {
            int resultCode2 = data.getIntExtra("code", 0);
            if(resultCode2 == 1) {
                mView.showAuthSuccess(BikeResourceUtil.getString(mContext, R.string.bike_auth_success_high),
                        BikeResourceUtil.getString(mContext, R.string.bike_now), true, true);
                BHCertManager.getInstance().saveCertState(mContext, 1);
                BHCertManager.getInstance().saveDepositState(mContext, 1);
                MarketActivitiesManager.triggerVoucherAfterDeposit(getHost().getContext());
            }
        }
    }

    private void reAuthWithMessage(String sorryMsg) {
        //从支付宝认证中发生各种异常，跳转回来重新认证
        mView.reAuth();
        showErrorToast(sorryMsg);
    }

    /**
     * Returns false when the feature switch disallows it, and also when the package-manager query
     * throws, because the catch leaves ret unchanged.
     */
    private boolean isAlipayInstalled(Context cxt) {
        boolean ret = false;
        Intent alipayUri;
        if (((BikeSesameNativeFeature) BikeApollo.getFeature(BikeSesameNativeFeature.class)).allow()) {
            alipayUri = new Intent(Intent.ACTION_VIEW);
            alipayUri.setData(Uri.parse(alipaySchemeUrl));
            try {
            ret = cxt.getPackageManager().queryIntentActivities(alipayUri, PackageManager.GET_RESOLVED_FILTER).size() > 0;
            } catch (Throwable t) {
            }
        }
        return ret;
    }

    /**
     * A null or empty message shows the generic resource string instead, so callers may pass the
     * server's message without checking it.
     */
    private void showErrorToast(String errorMsg) {
        ToastHandler.ToastInfo toastInfo = new ToastHandler.ToastInfo();
        toastInfo.setDuration(1);
        toastInfo.setToastType(ToastHandler.ToastType.ERROR);
        if (TextUtils.isEmpty(errorMsg)) {
            toastInfo.setMessage(BikeResourceUtil.getString(mContext, R.string.ofo_param_illegal));
        } else {
            toastInfo.setMessage(errorMsg);
        }
        showToast(toastInfo);
    }

    /**
     * Not cancelable, so the user cannot close it while a request is pending; the matching
     * observer closes it by the same id.
     */
    private void showLoadingDialog(int id) {
        LoadingDialog dialog = new LoadingDialog(id);
        dialog.setCancelable(false);
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_do_auth));
        showDialog(dialog);
    }

    /**
     * Uses id dialogAccountMismatch, so its button actions are routed through onDialogAction,
     * where action 2 leads to cancelAccount.
     */
    private void showAccountMismatchDialog() { // 账号不一致
        ConfirmDialog dialog = new ConfirmDialog(dialogAccountMismatch);
        dialog.setTitle(BikeResourceUtil.getString(mContext, R.string.bike_account_not_match_title));
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_account_not_match_content));
        dialog.setNegativeText(BikeResourceUtil.getString(mContext, R.string.bike_ignore));
        dialog.setPositiveText(mContext.getText(R.string.bike_cancel_account));
        showDialog(dialog);
    }

    /**
     * 注销当前账号
     */
    private void cancelAccount() {
        LoginFacade.cancellationAccount(mContext);
    }

}
