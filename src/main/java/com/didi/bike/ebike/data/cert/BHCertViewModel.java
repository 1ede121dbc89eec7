/*
 * Runs the e-bike certification requests and publishes each outcome through its own BHLiveData,
 * which a screen reads through the getters. Each public request method starts one asynchronous
 * call, through BHCertManager, through HttpManager with an annotated request object, or through a
 * UCenterApi built for that call. Its callback posts the response on success or a failure value
 * otherwise. The methods share no state beyond these six holders, so they can be called in any
 * order, and a later response replaces the value an earlier one posted to the same holder.
 */
package com.didi.bike.ebike.data.cert;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.biz.cert.BHCertManager;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.data.VerifyCardIdentityResult;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.env.HostProvider;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.http.HttpService;
import com.didi.one.login.LoginFacade;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;

public class BHCertViewModel extends BaseViewModel {
    /**
     * Except identifyResultData, which always receives a Result, each holder gets either a
     * response object or null on failure, so observers must treat null as a failed request.
     */
    private BHLiveData<UserCertInfo> certInfoData = generateLiveData();
    private BHLiveData<VerifyCardIdentityResult> verifyUcenterData = generateLiveData();
    private BHLiveData<Result> identifyResultData = generateLiveData();
    private BHLiveData<DepositBill> depositInfoData = generateLiveData();
    private BHLiveData<SesameCertifyResponse> certUrlData = generateLiveData();
    private BHLiveData<SesameCertifyResultResponse> sesameResultData = generateLiveData();

    public BHLiveData<UserCertInfo> getCertInfo() {
        return certInfoData;
    }

    public BHLiveData<VerifyCardIdentityResult> getVerifyUcenter() {
        return verifyUcenterData;
    }

    public BHLiveData<Result> getIdentifyResult() {
        return identifyResultData;
    }

    public BHLiveData<DepositBill> getDepositInfo() {
        return depositInfoData;
    }

    public BHLiveData<SesameCertifyResponse> getCertUrl() {
        return certUrlData;
    }

    public BHLiveData<SesameCertifyResultResponse> getSesameResult() {
        return sesameResultData;
    }

    /**
     * Posts the fetched UserCertInfo to certInfoData, or null when BHCertManager reports failure;
     * the context is passed straight to BHCertManager.
     */
    public void checkCertStatus(final Context context) {
        BHCertManager.getInstance().queryUserCertInfo(context, new Callback() {
            @Override
            public void success(UserCertInfo userCertInfo) {
                certInfoData.postValue(userCertInfo);
            }

            @Override
            public void fail() {
                certInfoData.postValue(null);
            }
        });
    }

    /**
     * Wraps requestVerifyIdentity so the outcome lands in verifyUcenterData instead of going to a
     * caller-supplied callback.
     */
    public void identityCardFromUcenter(final Context context, String idNo, String name) {
        requestVerifyIdentity(context, idNo, name, new VerifyCallback() {
            @Override
            public void onSuccess(VerifyCardIdentityResult result) {
                LogHelper.d("morning", "result is =" + result);
                verifyUcenterData.postValue(result);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // The errno and errmsg are dropped here, so observers see only null and never the
                // failure message.
                verifyUcenterData.postValue(null);
            }
        });
    }


    /**
     * Sends the id number and name, plus the current login token as "ticket" and a fixed "biz" of
     * "ebike", as form fields to the ucenter verification endpoint. The callback may be null, in
     * which case the response is discarded.
     */
    public void requestVerifyIdentity(Context context, String idNo, String name,
                                      final VerifyCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("ticket", LoginFacade.getToken());
        params.put("id_no", idNo);
        params.put("name", name);
        params.put("biz", "ebike");

        UCenterApi api = createUCenterApi(context);
        // A fresh UCenterApi is built for every request, so the host provider is read again on
        // each call.
        api.verifyCardIdentity(params, new RpcService.Callback<VerifyCardIdentityResult>() {
            @Override
            public void onSuccess(VerifyCardIdentityResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (callback != null) {
                    // IOException failures are reported with errno -1 and the exception message,
                    // which may be null.
                    callback.onFail(-1, exception.getMessage());
                }
            }
        });
    }

    /**
     * Chooses the server from the name of the "ebike" host provider. "Test" or "Stable" sets
     * useTestServer to true, while "PreOnline" and any other name leave it false. For example,
     * with "Stable", UCenterApiWrapper returns its test URL unless the bike.ucenter.url property
     * overrides it.
     */
    private UCenterApi createUCenterApi(final Context context) {
        EnvService mEnvService = ServiceManager.getInstance().getService(null, EnvService.class);
        final HostProvider hostProvider = mEnvService.getHostProvider("ebike");
        boolean useTestServer = false;
        if (TextUtils.equals(hostProvider.getName(), "Test")
                || TextUtils.equals(hostProvider.getName(), "Stable")) {
            useTestServer = true;
        } else if (TextUtils.equals(hostProvider.getName(), "PreOnline")) {
            useTestServer = false;
        }
        HttpService httpService = ServiceManager.getInstance().getService(context, HttpService.class);
        final UCenterApiWrapper service = new UCenterApiWrapper(useTestServer);
        UCenterApi api = httpService.loadService(service);
        return api;
    }


    /**
     * Queries the certificate info again. Only if that succeeds are the non-empty realName and
     * cardId stored through BHCertManager, before code 0 is posted with the bh_audit_success
     * string; null or empty values are not saved.
     */
    public void doVerify(final Context context, final String realName, final String cardId) {
        BHCertManager.getInstance().queryUserCertInfo(context, new Callback() {
            @Override
            public void success(UserCertInfo userCertInfo) {
                if (!TextUtils.isEmpty(realName)) {
                    BHCertManager.getInstance().saveRealName(context, realName);
                }

                if (!TextUtils.isEmpty(cardId)) {
                    BHCertManager.getInstance().saveCardId(context, cardId);
                }
                identifyResultData.postValue(Result.success(0, context.getString(R.string.bh_audit_success)));
            }

            @Override
            public void fail() {
                // Failure still posts a Result, built with Result.success but with code -1 and the
                // bh_audit_fail string. Observers must therefore check the code rather than expect
                // null.
                identifyResultData.postValue(Result.success(-1, context.getString(R.string.bh_audit_fail)));
            }
        });
    }

    /**
     * Sends the empty DepositBillReq, whose ApiAnnotation names the API, and posts the DepositBill
     * or null to depositInfoData.
     */
    public void getDepositInfo(Context context) {

        DepositBillReq r = new DepositBillReq();
        HttpManager.getInstance().performRequest(r, new HttpCallback<DepositBill>() {
            @Override
            public void onSuccess(DepositBill result) {
                postDepositBill(result);
            }

            private void postDepositBill(DepositBill result) {
                depositInfoData.postValue(result);
            }

            @Override
            public void onFail(int code, String msg) {
                depositInfoData.postValue(null);
            }
        });
    }


    /**
     * enable_fallback is copied into alipayNativeSupport, where SesameCertifyRequest defines 0 as
     * SUPPORT_H5_AUTH and 1 as SUPPORT_NATIVE_AUTH, while bizType keeps its default. The response,
     * or null on failure, goes to certUrlData.
     */
    public void getSesameCertifyModel(int enable_fallback, String name, String IDNum,
                                      String certSign) {
        SesameCertifyRequest certifyRequest = new SesameCertifyRequest();
        certifyRequest.realName = name;
        certifyRequest.cardId = IDNum;
        certifyRequest.certSign = certSign;
        certifyRequest.alipayNativeSupport = enable_fallback;

        HttpManager.getInstance().performRequest(certifyRequest, new HttpCallback<SesameCertifyResponse>() {
            @Override
            public void onSuccess(SesameCertifyResponse result) {
                postCertifyResponse(result);
            }

            private void postCertifyResponse(SesameCertifyResponse result) {
                certUrlData.postValue(result);
            }

            @Override
            public void onFail(int code, String msg) {
                certUrlData.postValue(null);
            }
        });
    }

    /**
     * Sends the encoded response along with realName, cardId and certSignature, and posts the
     * SesameCertifyResultResponse, or null on failure, to sesameResultData.
     */
    public void getCertifyResultFromServer(String encodeResponse,
                                           String realName,
                                           String cardId, String certSignature) {

        SesameCertifyResultRequest resultRequest = new SesameCertifyResultRequest();
        // Uri.encode percent-escapes everything except letters, digits and _-!.~'()*, so a raw
        // value such as "a=b&c" is stored as "a%3Db%26c".
        resultRequest.certResult = Uri.encode(encodeResponse);
        resultRequest.realName = realName;
        resultRequest.cardId = cardId;
        resultRequest.certSign = certSignature;

        HttpManager.getInstance().performRequest(resultRequest, new HttpCallback<SesameCertifyResultResponse>() {
            @Override
            public void onSuccess(SesameCertifyResultResponse result) {
                postCertifyResultResponse(result);
            }

            private void postCertifyResultResponse(SesameCertifyResultResponse result) {
                sesameResultData.postValue(result);
            }

            @Override
            public void onFail(int code, String msg) {
                sesameResultData.postValue(null);
            }
        });
    }
}
