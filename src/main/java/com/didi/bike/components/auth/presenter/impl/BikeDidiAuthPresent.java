/*
 * Runs mainland identity certification. When the page is added, it shows the Hong Kong entry
 * button if a feature flag allows it, hides the progress view and traces the current certificate
 * status. On submit, onAuthBtnClick checks the typed ID number locally, shows loading dialog 1 and
 * sends a DidiCertifyRequest. The callback dismisses that dialog and turns the returned scoreLevel
 * into a success or failure view. Other clicks go to the base presenter or the Hong Kong page,
 * each with a trace event.
 */
package com.didi.bike.components.auth.presenter.impl;

import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.components.auth.presenter.AbsBikeAuthPresenter;
import com.didi.bike.components.auth.view.IMainlandAuthView;
import com.didi.bike.htw.biz.apollo.BikeHKCertApolloFeature;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.DidiCertifyRequest;
import com.didi.bike.htw.data.cert.DidiCertifyResponse;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.IDCardUtil;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.app.BusinessContext;

public class BikeDidiAuthPresent extends AbsBikeAuthPresenter {

    /**
     * Identifies the "already certified" confirm dialog so it cannot collide with loading dialog
     * 1, which showAuthDialog and the request callbacks use.
     */
    private static final int CONFIRM_DIALOG_ID = 2;

    public BikeDidiAuthPresent(BusinessContext context) {
        super(context);
    }

    @Override
    protected void onBackHome(Bundle savedInstanceState) {
        super.onBackHome(savedInstanceState);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // The Hong Kong button is only ever switched on here; when the feature is off, the view
        // keeps its default visibility.
        if (((BikeHKCertApolloFeature) BikeApollo.getFeature(BikeHKCertApolloFeature.class)).isHKCertOpen()) {
            ((IMainlandAuthView) mView).setHKAuthBtnVisible(true);
        }
        ((IMainlandAuthView) mView).setProgressVisible(false);
        BikeTrace.CERT.traceStatus("bike_didicertification_sw", BikeCertManager.getInstance().getStatus(mContext));
    }

    @Override
    public void onGoHkAuthBtnClick() {
        HTWBizUtil.gotoHKCertPage(getPageSwitcher());
        // The click event "bike_didicertification_ck" is shared: value 1 marks this Hong Kong jump
        // and value 2 marks a mainland submit.
        BikeTrace.CERT.traceClick("bike_didicertification_ck", 1);
        BikeTrace.CERT.traceStatus("bike_didicertificationo_sw", BikeCertManager.getInstance().getStatus(mContext));
    }

    @Override
    public void onAuthBtnClick() {
        // Stored in the inherited mCardId field, which is later passed to requestCertify.
        mCardId = ((IMainlandAuthView) mView).getCardId();
        IDCardUtil idCardUtil = new IDCardUtil(mCardId);

        // An ID counts as invalid only when it is non-empty, is not masked with "*", and fails
        // Verify. An empty ID or a masked value such as one holding "**" skips this check and goes
        // on to submission.
        boolean isInvalidIdCard = !StringHelper.isEmpty(mCardId)
                && !(mCardId.contains("*") || idCardUtil.Verify());
        if (isInvalidIdCard) {
            showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_input_valid_id));
            return;
        }

        // The age check runs only on a real, unmasked ID; when isExceedTwelve returns false, a
        // toast appears and nothing is sent.
        if (!StringHelper.isEmpty(mCardId) && !mCardId.contains("*")) {
            // 年龄检测
            boolean underTwelve = !(idCardUtil.isExceedTwelve());
            if (underTwelve) {
                showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_less_than_16_old));
                return;
            }
        }

        // Whenever StringHelper.isEmpty accepts the sign, it is replaced by "", so the request
        // always gets a string value.
        if (StringHelper.isEmpty(mCertSign)) {
            mCertSign = "";
        }

        // Loading dialog 1 opens before the request and is closed by both onFail and
        // handleCertifyResponse.
        showAuthDialog(1);
        mName = ((IMainlandAuthView) mView).getName();
        requestCertify(mName, mCardId, mCertSign);
        BikeTrace.CERT.traceClick("bike_didicertification_ck", 2);
    }

    @Override
    public void onRideBtnClick() {
        BikeTrace.CERT.traceClick("bike_didicertification_finish_ck", 1);
        super.onRideBtnClick();
    }

    @Override
    public void onFailGotBtnClick() {
        onBackBtnClick();
    }

    @Override
    public void notifyUserInfoNoEditable() {
        // Dismissal of this dialog relies on onDialogAction, whose only branch closes whichever
        // dialog reported an action.
        ConfirmDialog confirmDialog = new ConfirmDialog(CONFIRM_DIALOG_ID);
        confirmDialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_auth_done));
        confirmDialog.setPositiveText(mContext.getText(R.string.me_known));
        showDialog(confirmDialog);
    }

    @Override
    protected void onDialogAction(int dialogId, int action) {
        super.onDialogAction(dialogId, action);
        // Every dialog ID falls to the default branch, so any action on any dialog closes that
        // same dialog.
        switch (dialogId){
            default:
                dismissDialog(dialogId);
                break;
        }
    }

    private void requestCertify(final String name,
                                final String cardId, String certSign) {
        // Sends the request asynchronously; the anonymous callback runs later and reads mView and
        // mContext from the presenter at that time.
        DidiCertifyRequest request = new DidiCertifyRequest();
        request.realName = name;
        request.cardId = cardId;
        request.certSign = certSign;
        HttpManager.getInstance().performRequest(request, new HttpCallback<DidiCertifyResponse>() {
            @Override
            public void onSuccess(DidiCertifyResponse result) {
                DidiCertifyResponse response = (DidiCertifyResponse) result;
                handleCertifyResponse(response);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // On failure the loading dialog closes, the server message is shown and the error
                // code is traced.
                dismissDialog(1);
                showErrorToast(message);

                BikeTrace.CERT.traceFail("bike_didicertification_fail", errorCode);
            }

            private void handleCertifyResponse(DidiCertifyResponse response) {
                String bigTxt, smallTxt;
                dismissDialog(1);
                // For example, scoreLevel 1 shows the low-score success with a false third flag, 2
                // shows the high-score success with true, and both cache status 2. A value of 0
                // shows the failure view, and any other value leaves the view unchanged. Every
                // value is still traced at the end.
                switch (response.scoreLevel) {
                    case 1:
                        bigTxt = BikeResourceUtil.getString(mContext, R.string.bike_auth_success_low);
                        smallTxt = BikeResourceUtil.getString(mContext, R.string.bike_didi_score_low);
                        ((IMainlandAuthView) mView).showAuthSuccess(bigTxt, smallTxt, false, false);
                        cacheCertInfo(2);
                        break;
                    case 2:
                        bigTxt = BikeResourceUtil.getString(mContext, R.string.bike_auth_success_high);
                        smallTxt = BikeResourceUtil.getString(mContext, R.string.bike_didi_score_high);
                        ((IMainlandAuthView) mView).showAuthSuccess(bigTxt, smallTxt, true, false);
                        cacheCertInfo(2);
                        break;
                    case 0:
                        ((IMainlandAuthView) mView).showAuthFailed(2, false);

                        break;
                    default:
                        break;
                }
                BikeTrace.CERT.traceDone("bike_didicertification_finish_sw", response.scoreLevel);
            }
        });
    }
}
