/*
 * Drives the mainland real-name authentication page and holds the steps shared by its concrete
 * presenters. When the page is added, onAdd saves the bundle, reads the stored name, card number
 * and cert sign from BikeCertManager, and may prefill the view. Back navigation publishes
 * "BIKE_AUTH_BACK" with that same bundle. The ride button records agreement acceptance for the
 * current phone and pops the navigation stack. Subclasses show the loading dialog and error
 * toasts, set mName and mCardId, and then call cacheCertInfo to store the result and announce
 * success.
 */
package com.didi.bike.components.auth.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.components.auth.model.AuthUserInfo;
import com.didi.bike.components.auth.view.IMainlandAuthView;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.CertInfo;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.htw.util.HTWH5UrlUtil;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.onecar.base.BaseContextHolder;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.onecar.utils.LogUtil;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.INavigation;
import com.didi.sdk.webview.WebViewModel;

/**
 * 大陆车电实名制passiirt页的抽象类
 * 构造相关数据，跳转逻辑
 */
public abstract class AbsBikeAuthPresenter extends AbsMainlandAuthPresenter {

    /**
     * Set in onAdd and later sent as the payload of the back event, so onBackBtnClick needs onAdd
     * to have run first or putBoolean hits a null bundle.
     */
    protected Bundle mBundle;
    /**
     * Filled from the stored cert sign in onAdd and copied into the cached CertInfo by
     * cacheCertInfo.
     */
    protected String mCertSign;
    /**
     * mName and mCardId are never assigned in this class, so a subclass must set them before
     * calling cacheCertInfo or null values get stored.
     */
    protected String mName;
    protected String mCardId;

    /**
     * Meant to be passed to showAuthDialog as the loading dialog's id.
     */
    protected static final int AUTH_LOADING_ID = 1;

    public AbsBikeAuthPresenter(BusinessContext bc) {
        super(bc);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        mBundle = bundle;
        AuthUserInfo userInfo = new AuthUserInfo();
        BikeCertManager bcManager = BikeCertManager.getInstance();
        userInfo.name = bcManager.getIdName(mContext);
        userInfo.cardId = bcManager.getIdNumber(mContext);
        userInfo.certSign = bcManager.getCertSign(mContext);
        mCertSign = userInfo.certSign;
        // Prefill only applies to a mainland cert with at least one stored field. The second flag
        // is true when one of the two is missing: name "A" with an empty card number gives true,
        // and both present gives false.
        if (bcManager.isInMainlandCert(mContext)) {
            if (!StringHelper.isEmpty(userInfo.name) || !StringHelper.isEmpty(userInfo.cardId)) {
                //证件信息不为空
                mView.setUserInfo(userInfo, StringHelper.isEmpty(userInfo.name) || StringHelper.isEmpty(userInfo.cardId), false);
            }
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        mView.onPageResume();
    }

    @Override
    protected boolean onBackPressed(IPresenter.BackType backType) {
        // Returns true so the back press counts as handled and the page's own back event replaces
        // default navigation.
        onBackBtnClick();
        return true;
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackBtnClick() {
        //记录当前按了返回事件
        mBundle.putBoolean("key_back_from_auth_page", true);
        // The keyboard is closed before the event goes out so it does not stay open over the next
        // page.
        HTWBizUtil.closeKeyboard(getHost());
        BaseEventPublisher.getPublisher().publish("BIKE_AUTH_BACK", mBundle);
    }

    /**
     * 骑行事件
     */
    @Override
    public void onRideBtnClick() {
        LogUtil.log("auth success,go home and ride");
        //保存用户协议认证的状态
        StorageService storageService = ServiceManager.getInstance().getService(mContext, StorageService.class);
        PassportService ps = ServiceManager.getInstance().getService(mContext, PassportService.class);
        // The key ends with the phone number, so acceptance is kept per account. Phone "123" gives
        // "key_user_agreement_accepted_123".
        storageService.putBoolean("key_user_agreement_accepted_" + ps.getPhone(), true);

        // Both the context holder and its navigation may be null, and in that case the page simply
        // stays where it is.
        if (BaseContextHolder.getInstance() != null) {
            INavigation navigation = BaseContextHolder.getInstance().getNavigation();
            if (navigation != null) {
                navigation.popBackStack();
            }
        }
    }

    @Override
    public void onSesameBtnClick() {

    }

    @Override
    public void onDepositBtnClick() {

    }

    @Override
    public void onClickUserProtocol() {
        //点击协议链接，跳转协议页面
        WebViewModel webModel = new WebViewModel();
        // The protocol page loads fresh without cache and without base post parameters.
        webModel.url = HTWH5UrlUtil.getBikeUserProtocolUrl();
        webModel.isSupportCache = false;
        webModel.isPostBaseParams = false;
        Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
        intent.putExtra("web_view_model", webModel);
        startActivity(intent);
    }

    @Override
    public void startRide() {
        //事件通知开始骑车
        BaseEventPublisher.getPublisher().publish("START_BIKE");
    }

    @Override
    public void onProtocolSwitch(boolean isChecked) {

    }

    /**
     * 展示错误的toast
     */
    protected void showErrorToast(String message) {
        ToastHandler.ToastInfo info = new ToastHandler.ToastInfo();
        info.setDuration(1);
        info.setToastType(ToastHandler.ToastType.ERROR);
        // An empty or null message falls back to the generic illegal-parameter string, so the
        // toast is never blank.
        if (TextUtils.isEmpty(message)) {
            info.setMessage(BikeResourceUtil.getString(mContext, R.string.ofo_param_illegal));
        } else {
            info.setMessage(message);
        }
        showToast(info);
    }

    protected void showAuthDialog(int loadingId) {
        LoadingDialog dialog = new LoadingDialog(loadingId);
        // Not cancelable, so the user cannot dismiss it while authentication is running.
        dialog.setCancelable(false);
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_do_auth));
        showDialog(dialog);
    }

    /**
     * 通用缓存用户信息
     */
    protected void cacheCertInfo(int certType) {
        CertInfo certInfo = new CertInfo();
        certInfo.realName = mName;
        certInfo.cardId = mCardId;
        certInfo.certSign = mCertSign;
        // The status is a fixed value of 2 and certMethod comes from the caller.
        certInfo.certStatus = 2;
        certInfo.certMethod = certType;
        BikeCertManager.getInstance().setCertInfo(mContext, certInfo);
        // The info is stored before the success event is published, so listeners that read
        // BikeCertManager see the new data.
        BaseEventPublisher.getPublisher().publish("bike_event_cert_success");
    }
}
