/*
 * Drives the real-name verification form. On add, it prefills the form from the locally cached
 * cert info and subscribes to the cert-result event. On submit, it checks the ID number locally,
 * sends a certify request, and opens the returned authUrl either as an alipays deep link or in a
 * URL-intercepting web activity. When the result event arrives, the result is sent back to the
 * server; success shows the outcome and saves the cert info locally, while failure codes lead to a
 * mismatch dialog, a re-auth reset or a toast. realName, cardId and certSign are held in fields
 * between these steps.
 */
package com.didi.bike.components.auth.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.bike.R;
import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.components.auth.model.AlipayCertResult;
import com.didi.bike.components.auth.model.AuthUserInfo;
import com.didi.bike.components.auth.presenter.AbsAuthPresenter;
import com.didi.bike.components.auth.view.AuthView;
import com.didi.bike.components.auth.view.H5AuthResultIntrceptWebActivity;
import com.didi.bike.components.auth.view.IAuthView;
import com.didi.bike.htw.biz.apollo.BikeSesameNativeFeature;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.CertInfo;
import com.didi.bike.htw.data.cert.SesameCertifyRequest;
import com.didi.bike.ebike.data.cert.SesameCertifyResponse;
import com.didi.bike.htw.data.cert.SesameCertifyResultRequest;
import com.didi.bike.htw.data.cert.SesameCertifyResultResponse;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.htw.util.HTWH5UrlUtil;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.IDCardUtil;
import com.didi.bike.utils.JsonUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.BusinessContextHolder;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.AlertDialogInfo;
import com.didi.onecar.base.dialog.LoadingDialogInfo;
import com.didi.onecar.utils.LogUtil;
import com.didi.onecar.utils.StringUtil;
import com.didi.sdk.app.INavigation;
import com.didi.sdk.sidebar.util.GSonUtil;
import com.didi.sdk.webview.WebViewModel;

import java.util.List;

/**
 * 真正的实名认证页的presenter
 */
public class BikeAuthPresenter extends AbsAuthPresenter {

    /**
     * Dialog ids passed to showDialog and dismissDialog and handed back in onDialogAction; only
     * DIALOG_ACCOUNT_MISMATCH gets extra handling there.
     */
    private static final int DIALOG_LOADING = 1;
    private static final int DIALOG_ACCOUNT_MISMATCH = 2; // 注销账号弹窗
    private static final int DIALOG_INFO_DONE = 3; // 实名信息弹窗

    /**
     * Checked in the cert-result onFail; this code opens the account-mismatch dialog instead of a
     * toast.
     */
    private static final int ERROR_CODE_ACCOUNT_MISMATCH = 100431;
    /**
     * 重新唤起支付宝方案的errorcode
     */
    private static final int ERROR_CODE_REAUTH_100441 = 100441;
    private static final int ERROR_CODE_REAUTH_100451 = 100451;
    private static final int ERROR_CODE_REAUTH_100421 = 100421;
    private static final int ERROR_CODE_REAUTH_8100605 = 8100605;

    /**
     * 支付宝包名及URL Scheme
     */
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    /**
     * Used both as the prefix test in handleCertifyResponse and as the URI probed by
     * isAlipayInstalled.
     */
    private static final String ALIPAY_SCHEME_URL = "alipays://platformapi/startapp";

    /**
     * Set only when the cert-result request succeeds.
     */
    private SesameCertifyResultResponse certifyResultResponse; // 认证结果的返回
    private String realName;
    private String cardId;
    /**
     * Read from the cert cache in onAdd and sent in both requests; a blank value becomes an empty
     * string before the first request.
     */
    private String certSign;
    /**
     * The Bundle from onAdd, reused as the payload of the back event.
     */
    private Bundle pageArguments;

    public BikeAuthPresenter(Context context) {
        super(context);
    }

    @Override
    public void onAdd(Bundle arguments) {
        pageArguments = arguments;
        AuthUserInfo authUserInfo = new AuthUserInfo();
        authUserInfo.name = BikeCertManager.getInstance().getIdName(mContext);
        authUserInfo.cardId = BikeCertManager.getInstance().getIdNumber(mContext);
        authUserInfo.certSign = BikeCertManager.getInstance().getCertSign(mContext);
       //缓存certSign
        certSign = authUserInfo.certSign;
        // The form is prefilled only when at least one of name or card id is cached. For example,
        // a cached name with no card id gives isInfoIncomplete true, and both set gives false.
        if (!StringUtil.isEmpty(authUserInfo.name) || !StringUtil.isEmpty(authUserInfo.cardId)) {
            boolean isInfoIncomplete = StringUtil.isEmpty(authUserInfo.name) || StringUtil.isEmpty(authUserInfo.cardId);
            mView.setUserInfo(authUserInfo, isInfoIncomplete,false);
        }
        // Unsubscribed in onRemove with the same listener field.
        BaseEventPublisher.getPublisher().subscribe("BIKE_AUTH_RESULT_FROM_ALIPAY", certResultListener);
        BikeTrace.CERT.traceStatus("bike_certification_sw", BikeCertManager.getInstance().getStatus(mContext));
    }

    @Override
    public void onRemove() {
        BaseEventPublisher.getPublisher().unsubscribe("BIKE_AUTH_RESULT_FROM_ALIPAY", certResultListener);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        mView.onPageResume();
    }

    @Override
    public void onBackBtnClick() {
        // Flags the arguments before publishing them, so the page presenter pops with this Bundle.
        // This requires onAdd to have stored a non-null Bundle.
        pageArguments.putBoolean("key_back_from_auth_page",true);
        HTWBizUtil.closeKeyboard(getHost());
        BaseEventPublisher.getPublisher().publish("BIKE_AUTH_BACK",pageArguments);
    }

    @Override
    public void onAuthBtnClick() {
        cardId = mView.getCardId();
        IDCardUtil idCardUtil = new IDCardUtil(cardId);
        // Local checks run only for a non-empty number without '*'. A value containing '*' skips
        // them and is sent to the server unchanged.
        if (!StringUtil.isEmpty(cardId) && !cardId.contains("*")) {
            // The format check runs before the isExceedTwelve check; either failure shows a toast
            // and returns before any request or loading dialog.
            if (!idCardUtil.Verify()) {
                showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_input_valid_id));
                return;
            } else if (!idCardUtil.isExceedTwelve()) {
                showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_less_than_16_old));
                return;
            }
        }
        // Ensures the request never carries a null certSign.
        if (StringUtil.isEmpty(certSign)) {
            certSign = "";
        }
        // The certify callback dismisses this dialog on every path: success with a URL, success
        // without one, and failure.
        showLoadingDialog(DIALOG_LOADING);
        // Captured here so saveCertInfo later stores the submitted name.
        realName = mView.getName();
        requestCertify(realName, cardId, certSign);
        BikeTrace.trace("bike_certification_ck");
    }

    @Override
    public void onSesameBtnClick() {
    }

    @Override
    public void onDepositBtnClick() {
    }

    @Override
    public void onProtocolSwitch(boolean checked) {
    }

    @Override
    public void onRideBtnClick() {
        LogUtil.log("auth success,go home and ride");
        BikeTrace.CERT.traceClick("bike_certification_finish_ck", 2);
        // Stores a true flag under a key made of key_user_agreement_accepted_ followed by the
        // user's phone.
        ServiceManager.getInstance().getService(mContext, StorageService.class)
                .putBoolean("key_user_agreement_accepted_" + ServiceManager.getInstance()
                        .getService(mContext, PassportService.class).getPhone(), true);
        // Both the holder and its navigation are null-checked; if either is missing, nothing is
        // popped.
        if (BusinessContextHolder.get() != null) {
            INavigation navivation = BusinessContextHolder.get().getNavigation();
            if (navivation != null) {
                navivation.popBackStack();
            }
        }
    }

    private void requestCertify(String realName, String cardId, String certSign) {
        SesameCertifyRequest request = new SesameCertifyRequest();
        request.realName = realName;
        request.cardId = cardId;
        request.certSign = certSign;
        // Sends 1 only when the feature switch allows it and some activity resolves the alipays
        // scheme, otherwise 0.
        request.alipayNativeSupport = isAlipayInstalled(mContext) ? 1 : 0;
        HttpManager.getInstance().performRequest(request, new HttpCallback<SesameCertifyResponse>() {
            @Override
            public void onSuccess(SesameCertifyResponse response) {
                // A null response or a missing authUrl counts as failure. On success, the view
                // moves to state index 1 before the URL is opened.
                if (response != null && response.authUrl != null) {
                    mView.handleStateIndex(1);
                    handleCertifyResponse(response);
                } else {
                    dismissDialog(DIALOG_LOADING);
                    showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_auth_fail));
                }
            }

            @Override
            public void onFail(int       errorCode,
                               String    errorMsg) {
                dismissDialog(DIALOG_LOADING);
                showErrorToast(errorMsg);
            }
        });
    }

    /**
     * 发起认证
     */
    private void handleCertifyResponse(SesameCertifyResponse response) {
        dismissDialog(DIALOG_LOADING);
        // URLs with the scheme prefix go out as a plain ACTION_VIEW intent. Any other URL opens in
        // the web activity, which gets response.callBack as the URL to intercept.
        if (response.authUrl.startsWith(ALIPAY_SCHEME_URL)) {
            // 如果返回以alipays://platformapi/startapp开头的url，则强制跳支付宝认证
            Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
            alipayIntent.setData(Uri.parse(response.authUrl));
            HTWBizUtil.startActivity(mContext, alipayIntent);
        } else {
            //启动h5容器进行认证，使用url拦截模式
            Intent intent = new Intent(mContext, H5AuthResultIntrceptWebActivity.class);
            WebViewModel webViewModel = new WebViewModel();
            webViewModel.url = response.authUrl;
            webViewModel.isPostBaseParams = false;
            webViewModel.isAddCommonParam = false;
            intent.putExtra("web_view_model", webViewModel);
            intent.putExtra("INTERCEPT_URL_KEY", response.callBack);
            // NEW_TASK lets the start work when mContext is not an Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HTWBizUtil.startActivity(mContext, intent);
        }
    }

    /**
     * 结果回调
     */
    BaseEventPublisher.OnEventListener certResultListener = new BaseEventPublisher.OnEventListener<AlipayCertResult>() {
        @Override
        public void onEvent(String key, AlipayCertResult result) {
            onAuthResult(key,(AlipayCertResult)result);
        }

        // A null result counts as failure: the form resets to re-auth with an empty message, which
        // showErrorToast replaces with the generic parameter-error string.
        public void onAuthResult(String eventKey,AlipayCertResult result) {
            if (result != null) {
                LogUtil.log("auth result:" + JsonUtil.jsonFromObject(result));
                // Serialised to JSON here, then URL-encoded in requestCertResult before sending.
                String certResult = GSonUtil.jsonFromObject(result);
                requestCertResult(certResult);
            } else {
                LogUtil.log("auth failed:");
                showReAuthError("");
            }
        }
    };

    private void requestCertResult(String certResult) {
        showLoadingDialog(DIALOG_LOADING);
        SesameCertifyResultRequest request = new SesameCertifyResultRequest();
        // 结果处理为UrlEncodedString
        request.certResult = Uri.encode(certResult);
        // Name and card id are re-read from the view at request time, while saveCertInfo stores
        // the fields captured at submit.
        request.realName = mView.getName();
        request.cardId = mView.getCardId();
        request.certSign = certSign;
        HttpManager.getInstance().performRequest(request, new HttpCallback<SesameCertifyResultResponse>() {
            @Override
            public void onSuccess(SesameCertifyResultResponse response) {
                handleCertResultResponse(response);
            }

            public void handleCertResultResponse(SesameCertifyResultResponse response) {
                dismissDialog(DIALOG_LOADING);
                // The cast requires mView to be an AuthView, which SesameAuthFragment binds.
                certifyResultResponse = response;
                ((AuthView) mView).showAuthResult(response.passType,false);
                // Local cert info is written only on this success path, after the result is shown.
                saveCertInfo();
                BikeTrace.trace("bike_certification_finish_sw");
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                dismissDialog(DIALOG_LOADING);
                // For example, 100431 opens the mismatch dialog; 100441 resets the form to re-auth
                // and toasts the server message; any other code only toasts.
                switch (errorNo) {
                case ERROR_CODE_ACCOUNT_MISMATCH:
                    showAccountMismatchDialog();
                    break;
                case ERROR_CODE_REAUTH_100421:
                case ERROR_CODE_REAUTH_100441:
                case ERROR_CODE_REAUTH_100451:
                case ERROR_CODE_REAUTH_8100605:
                    showReAuthError(errorMsg);
                    break;
                default:
                    showErrorToast(errorMsg);
                    break;
                }
            }
        });
    }

    /**
     * 保存本地个人信息
     */
    private void saveCertInfo() {
        CertInfo info = new CertInfo();
        info.realName = realName;
        info.cardId = cardId;
        info.certSign = certSign;
        info.certStatus = 2; //已实名
        BikeCertManager.getInstance().setCertInfo(mContext, info);
        // Published after setCertInfo, so the cache is already written when the event goes out.
        BaseEventPublisher.getPublisher().publish("bike_event_cert_success");
    }

    /**
     * 重置为重新认证状态并提示错误
     *
     * @param errorMsg 错误信息
     */
    private void showReAuthError(String errorMsg) {
        mView.reAuth();
        showErrorToast(errorMsg);
    }

    @Override
    public void onClickUserProtocol() {
        WebViewModel webViewModel = new WebViewModel();
        webViewModel.url = HTWH5UrlUtil.getBikeUserProtocolUrl();
        webViewModel.isSupportCache = false;
        webViewModel.isPostBaseParams = false;
        Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
        intent.putExtra("web_view_model", webViewModel);
        startActivity(intent);
        BikeTrace.CERT.traceClick("bike_certification_finish_ck", 1);
    }

    @Override
    public void startRide() {
        BaseEventPublisher.getPublisher().publish("START_BIKE");
    }

    @Override
    protected boolean onBackPressed(IPresenter.BackType type) {
        // The back key takes the same path as the back button, publishing BIKE_AUTH_BACK with the
        // flagged arguments.
        onBackBtnClick();
        return true;
    }

    @Override
    public void notifyUserInfoNoEditable() {
        // onDialogAction only dismisses this dialog id.
        AlertDialogInfo dialog = new AlertDialogInfo(DIALOG_INFO_DONE);
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_auth_done));
        dialog.setPositiveText(mContext.getText(R.string.me_known));
        showDialog(dialog);
    }

    @Override
    protected void onDialogAction(int dialogId, int which) {
        // Every action dismisses its dialog; only which equal to 2 on the mismatch dialog goes on
        // to log off.
        super.onDialogAction(dialogId, which);
        dismissDialog(dialogId);
        switch (dialogId) {
        case DIALOG_ACCOUNT_MISMATCH:
            if (2 == which) {
                logoffAccount();
            }
            break;
        default:
            break;
        }
    }

    private boolean isAlipayInstalled(Context context) {
        boolean install = false;
        // Returns false without probing when the feature switch disallows it; any exception from
        // the package query also yields false.
        if (((BikeSesameNativeFeature) BikeApollo.getFeature(BikeSesameNativeFeature.class)).allow()) {
            Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
            alipayIntent.setData(Uri.parse(ALIPAY_SCHEME_URL));
            try {
                List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(alipayIntent,
                        PackageManager.GET_SIGNATURES);
                // True when at least one activity resolves the alipays scheme URI.
                install = resolves.size() > 0;
            } catch (Throwable t) {
                install = false;
            }
        }
        return install;
    }

    private void showErrorToast(String errorMsg) {
        ToastHandler.ToastInfo toastInfo = new ToastHandler.ToastInfo();
        toastInfo.setDuration(Toast.LENGTH_LONG);
        toastInfo.setToastType(ToastHandler.ToastType.ERROR);
        // A null or empty message falls back to the generic string, so the toast always has text.
        if (TextUtils.isEmpty(errorMsg)) {
            toastInfo.setMessage(BikeResourceUtil.getString(mContext, R.string.ofo_param_illegal));
        } else {
            toastInfo.setMessage(errorMsg);
        }
        showToast(toastInfo);
    }

    private void showLoadingDialog(int dialogId) {
        LoadingDialogInfo loadingDialog = new LoadingDialogInfo(dialogId);
        // Not cancelable, so it stays up until dismissDialog is called with the same id.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_do_auth));
        showDialog(loadingDialog);
    }

    private void showAccountMismatchDialog() {
        // Actions on this dialog return to onDialogAction under DIALOG_ACCOUNT_MISMATCH.
        AlertDialogInfo dialogInfo = new AlertDialogInfo(DIALOG_ACCOUNT_MISMATCH);
        dialogInfo.setTitle(BikeResourceUtil.getString(mContext, R.string.bike_account_not_match_title));
        dialogInfo.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_account_not_match_content));
        dialogInfo.setNegativeText(BikeResourceUtil.getString(mContext, R.string.bike_ignore));
        dialogInfo.setPositiveText(mContext.getText(R.string.bike_cancel_account));
        showDialog(dialogInfo);
    }

    /**
     * 注销账号
     */
    private void logoffAccount() {
        // Reached only from the mismatch dialog through onDialogAction.
        BikeTrace.trace("bike_safe_logoff_ck");
        LoginFacade.cancellationAccount(mContext);
    }
}
