/*
 * Runs identity certification: it checks the ID typed in the view, asks the server for an auth URL
 * and opens it either in an external app or in H5AuthResultIntrceptWebActivity. The outcome comes
 * back as a "BIKE_AUTH_RESULT_FROM_ALIPAY" event, which either activity publishes when it catches
 * the callback. alipayResultListener receives that event and calls submitCertResult, which sends
 * the result to the server. The server reply then picks one of three outcomes: a success screen, a
 * retry, or an account-mismatch dialog. mCardId, mName and mCertSign are inherited, and they carry
 * the first request's inputs. Dialog id 1 is the progress dialog, and each network path dismisses
 * it.
 */
package com.didi.bike.components.auth.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.components.auth.model.AlipayCertResult;
import com.didi.bike.components.auth.presenter.AbsBikeAuthPresenter;
import com.didi.bike.components.auth.view.H5AuthResultIntrceptWebActivity;
import com.didi.bike.components.auth.view.IMainlandAuthView;
import com.didi.bike.htw.biz.apollo.BikeSesameNativeFeature;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.SesameCertifyRequest;
import com.didi.bike.ebike.data.cert.SesameCertifyResponse;
import com.didi.bike.htw.data.cert.SesameCertifyResultRequest;
import com.didi.bike.htw.data.cert.SesameCertifyResultResponse;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.IDCardUtil;
import com.didi.bike.utils.JsonUtil;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.utils.LogUtil;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.sidebar.util.GSonUtil;
import com.didi.sdk.webview.WebViewModel;

public class BikeSesameAuthPresenter extends AbsBikeAuthPresenter {

    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * The same scheme prefix is used twice: isAlipayInstalled uses it to probe for a handler, and
     * launchAuthUrl uses it to choose external-app launch over the in-app web page.
     */
    private static final String ALIPAY_START_APP_URL = "alipays://platformapi/startapp";

    /**
     * Ids for the ConfirmDialog instances, matched again in onDialogAction; they must stay
     * distinct from the progress dialog id 1.
     */
    private static final int DIALOG_ACCOUNT_NOT_MATCH = 2;
    private static final int DIALOG_NO_EDITABLE = 3;

    /**
     * submitCertResult's onFail maps these server codes: the first, third, fourth and fifth reset
     * the view for another attempt, and ERROR_CODE_ACCOUNT_NOT_MATCH opens the mismatch dialog.
     */
    private static final int ERROR_CODE_REAUTH_ALIPAY = 8100605;
    private static final int ERROR_CODE_ACCOUNT_NOT_MATCH = 100431;
    private static final int ERROR_CODE_REAUTH_NAME = 100441;
    private static final int ERROR_CODE_REAUTH_ID = 100451;
    private static final int ERROR_CODE_REAUTH_ACCOUNT = 100421;


    /**
     * Keeps the most recent successful reply from submitCertResult; it stays null until one
     * arrives.
     */
    private SesameCertifyResultResponse certifyResultResponse;

    /**
     * Bridges the event published by the intercept activities back into this presenter; it only
     * hears events while it is subscribed, between onAdd and onRemove.
     */
    BaseEventPublisher.OnEventListener<AlipayCertResult> alipayResultListener = new BaseEventPublisher.OnEventListener<AlipayCertResult>() {
        @Override
        public void onEvent(String event, AlipayCertResult result) {
            onAuthResult(event, result);
        }

        public void onAuthResult(String event, AlipayCertResult certResult) {
            // A non-null result is re-serialised to JSON and posted to the server; a null one
            // resets the view with an empty message.
            if (certResult != null) {
                LogUtil.info("auth result:" + JsonUtil.jsonFromObject(certResult));
                String resultStr = GSonUtil.jsonFromObject(certResult);
                submitCertResult(resultStr);
            } else {
                LogUtil.info("auth failed:");
                reAuthWithError("");
            }
        }
    };

    public BikeSesameAuthPresenter(BusinessContext context) {
        super(context);
    }

    @Override
    public void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Subscribing here, before any auth page can be launched, ensures the callback event is
        // not missed.
        BaseEventPublisher.getPublisher().subscribe("BIKE_AUTH_RESULT_FROM_ALIPAY", alipayResultListener);
        BikeTrace.CERT.traceStatus("bike_certification_sw", BikeCertManager.getInstance().getStatus(mContext));

    }

    @Override
    public void onRideBtnClick() {
        BikeTrace.CERT.traceClick("bike_certification_finish_ck", 2);
        super.onRideBtnClick();
    }

    @Override
    public void onClickUserProtocol() {
        super.onClickUserProtocol();
        BikeTrace.CERT.traceClick("bike_certification_finish_ck", 1);

    }

    @Override
    public void onRemove() {
        // Unsubscribing stops a removed presenter from reacting to later certification events.
        BaseEventPublisher.getPublisher().unsubscribe("BIKE_AUTH_RESULT_FROM_ALIPAY", alipayResultListener);
    }

    @Override
    public void onAuthBtnClick() {
        mCardId = ((IMainlandAuthView) mView).getCardId();
        IDCardUtil check = new IDCardUtil(mCardId);
        //合法性检查
        if (!StringHelper.isEmpty(mCardId) && !mCardId.contains("*")) {
            if (!check.Verify()) {
                showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_input_valid_id));
                return;
            }
            if (!check.isExceedTwelve()) {
                showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_less_than_16_old));
                return;
            }
        }
        // Normalises a null or empty sign to "" so the request never carries null.
        if (StringHelper.isEmpty(mCertSign)) {
            mCertSign = "";
        }
        // The progress dialog (id 1) is shown before the request; every callback of requestCertify
        // dismisses it.
        showAuthDialog(1);
        mName = ((IMainlandAuthView) mView).getName();
        requestCertify(mName, mCardId, mCertSign);
        BikeTrace.trace("bike_certification_ck");
    }

    @Override
    public void onFailGotBtnClick() {

    }

    @Override
    public void notifyUserInfoNoEditable() {
        ConfirmDialog dialog = new ConfirmDialog(DIALOG_NO_EDITABLE);
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_auth_done));
        dialog.setPositiveText(mContext.getText(R.string.me_known));
        showDialog(dialog);
    }

    @Override
    protected void onDialogAction(int id, int action) {
        super.onDialogAction(id, action);
        dismissDialog(id);
        switch (id) {
            case DIALOG_ACCOUNT_NOT_MATCH:
                // For the mismatch dialog, action 2 triggers account logoff; any other action only
                // closes it.
                if (2 == action) {
                    //注销帐号
                    logoffAccount();
                }
                break;
            default:
                break;
        }
    }

    private void requestCertify(String realName, String cardId, String certSign) {
        SesameCertifyRequest request = new SesameCertifyRequest();
        request.realName = realName;
        request.cardId = cardId;
        request.certSign = certSign;
        // Tells the server whether the external app can be launched, so it can return either a
        // scheme URL or a web URL.
        request.alipayNativeSupport = isAlipayInstalled(mContext)?1:0;

        HttpManager.getInstance().performRequest(request, new HttpCallback<SesameCertifyResponse>() {

            @Override
            public void onSuccess(SesameCertifyResponse result) {
                handleCertifyResponse((SesameCertifyResponse) result);
            }

            private void handleCertifyResponse(SesameCertifyResponse response) {
                // A missing response or authUrl counts as failure; otherwise the view advances to
                // state index 1 before the page opens.
                if (response == null || response.authUrl == null) {
                    dismissDialog(1);
                    showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_auth_fail));
                } else {
                    ((IMainlandAuthView) mView).handleStateIndex(1);
                    launchAuthUrl(response);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                dismissDialog(1);
                showErrorToast(message);
            }
        });
    }

    private void launchAuthUrl(SesameCertifyResponse response) {
        dismissDialog(1);
        // URLs with the scheme prefix go to whatever app handles ACTION_VIEW for them. Any other
        // URL is loaded in the in-app web page.
        if (response.authUrl.startsWith(ALIPAY_START_APP_URL)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(response.authUrl));
            HTWBizUtil.startActivity(mContext, intent);
        } else {
            Intent intent = new Intent(mContext, H5AuthResultIntrceptWebActivity.class);
            WebViewModel webViewModel = new WebViewModel();
            webViewModel.url = response.authUrl;
            webViewModel.isPostBaseParams = false;
            webViewModel.isAddCommonParam = false;
            intent.putExtra("web_view_model", webViewModel);
            // The server's callBack value becomes the prefix the web activity watches for to
            // capture the result.
            intent.putExtra(H5AuthResultIntrceptWebActivity.INTERCEPT_URL_KEY, response.callBack);
            // Needed because starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HTWBizUtil.startActivity(mContext, intent);
        }
    }

    private void submitCertResult(String result) {
        showAuthDialog(1);
        SesameCertifyResultRequest request = new SesameCertifyResultRequest();
        // The JSON result is percent-encoded with Uri.encode before being sent.
        request.certResult = Uri.encode(result);
        // Name and ID are read again from the view here, not from mName and mCardId.
        request.realName = ((IMainlandAuthView) mView).getName();
        request.cardId = ((IMainlandAuthView) mView).getCardId();
        request.certSign = mCertSign;
        HttpManager.getInstance().performRequest(request, new HttpCallback<SesameCertifyResultResponse>() {

            @Override
            public void onSuccess(SesameCertifyResultResponse result) {
                handleCertifyResultResponse((SesameCertifyResultResponse) result);
            }

            private void handleCertifyResultResponse(SesameCertifyResultResponse response) {
                dismissDialog(1);
                certifyResultResponse = response;
                String authSubtitle;
                String authBtnText;
                // passType 0 selects the high-level subtitle and button text; every other value
                // selects the low-level pair.
                if (response.passType == 0) {
                    // 高信用
                    authSubtitle = BikeResourceUtil.getString(mContext, R.string.bike_auth_success_high);
                    authBtnText = BikeResourceUtil.getString(mContext, R.string.bike_now);
                } else {
                    authSubtitle = BikeResourceUtil.getString(mContext, R.string.bike_auth_success_low);
                    authBtnText = BikeResourceUtil.getString(mContext, R.string.bike_care);
                }
                ((IMainlandAuthView) mView).showAuthSuccess(authSubtitle, authBtnText, true, false);
                cacheCertInfo(1);
                BikeTrace.trace("bike_certification_finish_sw");



            }


            @Override
            public void onFail(int errorCode, String message) {
                dismissDialog(1);
                // Codes not listed here only show the server message as a toast.
                switch (errorCode) {
                    case ERROR_CODE_REAUTH_ACCOUNT:
                    case ERROR_CODE_REAUTH_NAME:
                    case ERROR_CODE_REAUTH_ID:
                    case ERROR_CODE_REAUTH_ALIPAY:
                        reAuthWithError(message);
                        break;
                    case ERROR_CODE_ACCOUNT_NOT_MATCH:
                        showAccountNotMatchDialog();
                        break;
                    default:
                        showErrorToast(message);
                        break;
                }
            }
        });
    }

    /**
     * Resets the view to the input state and toasts msg, which may be empty.
     */
    private void reAuthWithError(String msg) {
        ((IMainlandAuthView) mView).reAuth();
        showErrorToast(msg);
    }


    //是否装了支付宝客户端
    private boolean isAlipayInstalled(Context context) {
        // The feature switch is checked first, so when it is off the app is reported as missing
        // even if installed.
        if (!((BikeSesameNativeFeature) BikeApollo.getFeature(BikeSesameNativeFeature.class)).allow()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ALIPAY_START_APP_URL));
        try {
            // The app counts as present when at least one activity resolves the scheme intent; any
            // Throwable from the query is treated as absent.
            return context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.GET_RESOLVED_FILTER).size() > 0;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Its negative button ignores the mismatch; action 2 in onDialogAction handles the positive
     * one.
     */
    private void showAccountNotMatchDialog() {
        ConfirmDialog dialog = new ConfirmDialog(DIALOG_ACCOUNT_NOT_MATCH);
        dialog.setTitle(BikeResourceUtil.getString(mContext, R.string.bike_account_not_match_title));
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_account_not_match_content));
        dialog.setNegativeText(BikeResourceUtil.getString(mContext, R.string.bike_ignore));
        dialog.setPositiveText(mContext.getText(R.string.bike_cancel_account));
        showDialog(dialog);
    }

    private void logoffAccount() {
        BikeTrace.trace("bike_safe_logoff_ck");
        LoginFacade.cancellationAccount(mContext);
    }

    @Override
    public void onGoHkAuthBtnClick() {

    }
}
