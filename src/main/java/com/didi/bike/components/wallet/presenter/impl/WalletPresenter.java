/*
 * Presenter behind the wallet entry. The lifecycle callbacks record whether the home page is
 * showing and whether the component was removed, and popTextRunnable checks both before asking the
 * view to show its tip text. Page resume and pause are forwarded to the view, and onRemove also
 * hides any tip. A click either sends the user to login or opens the deposit web page.
 */
package com.didi.bike.components.wallet.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.wallet.presenter.AbsWalletPresenter;
import com.didi.bike.components.wallet.view.IWalletView;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.webview.WebViewModel;

public class WalletPresenter extends AbsWalletPresenter implements BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> {
    public WalletPresenter(Context context) {
        super(context);
    }

    public static final int REQUEST_CODE_WALLET = 35;
    private boolean inHome = false;
    private boolean removed = false;

    // 显示小黄条的Runnable
    private Runnable popTextRunnable = new Runnable() {
        @Override
        public void run() {
            // A run after the user left home or after removal shows nothing.
            if (!inHome || removed) {
                return;
            }

            // 显示小黄条
            String popText = ResourcesHelper.getString(mContext, R.string.ofo_wallet_pop_text);

            ((IWalletView) mView).showPopText(popText);
        }
    };

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Set here and in onBackHome, cleared in onLeaveHome.
        inHome = true;

    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        inHome = true;
    }

    @Override
    protected void onPageResume() {
        // Page visibility is forwarded so the view can detach its tip on pause and re-show it on
        // resume.
        super.onPageResume();
        ((IWalletView) mView).onPageResume();
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        ((IWalletView) mView).onPagePause();
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        inHome = false;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        removed = true;
        ((IWalletView) mView).hidePopText();
    }

    @Override
    public void onEvent(String s, BaseEventPublisher.NullEvent nullEvent) {
    }

    @Override
    public void onWalletClicked() {
        BHTrace.trace("ebike_p_home_deposit_ck");
        // Logged-out users go to the login screen with the current position attached as strings;
        // appending to "" turns whatever getLat and getLng return into text.
        if (!LoginFacade.isLoginNow()) {
            final Bundle bundle = new Bundle();
            String lat = "";
            String lng = "";
            lat = lat + LocationController.getInstance().getLat(mContext);
            lng = lng + LocationController.getInstance().getLng(mContext);
            bundle.putString("key_lat", lat);
            bundle.putString("key_lng", lng);
            LoginFacade.go2LoginActivity(mContext, mContext.getPackageName(), bundle);
        } else {
            // Logged-in users open the deposit page in the bike web activity with caching and
            // base-parameter posting turned off; the result comes back under REQUEST_CODE_WALLET.
            WebViewModel webViewModel = new WebViewModel();
            webViewModel.url = BHH5Util.getBHDepositUrl();
            webViewModel.isSupportCache = false;
            webViewModel.isPostBaseParams = false;
            Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
            intent.putExtra("web_view_model", webViewModel);
            startActivityForResult(intent, REQUEST_CODE_WALLET);
        }
    }

    @Override
    public void onPopTextClosedClicked() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
