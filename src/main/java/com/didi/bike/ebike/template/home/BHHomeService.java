/*
 * Drives the e-bike home page: it keeps the map padding in step with the home view, checks
 * certification and order recovery, and ties broadcast, event and login listeners to the page
 * lifecycle. onAdd registers the receivers, the token-expiry subscription, the login listener and
 * two LiveData observers. onLeaveHome drops the receivers, onBackHome registers them again, and
 * onRemove tears everything down. The flags inHome, removed, paused and pendingRefresh gate
 * refreshMapPadding, which posts to the UI handler and holds the update back until onPageResume
 * while the page is paused. A recovered order travels from RecoveryViewModel's LiveData through
 * the pay entrance to a page jump.
 */
package com.didi.bike.ebike.template.home;

import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.base.constant.Broadcasts;
import com.didi.bike.common.template.home.BaseHomeView;
import com.didi.bike.components.service.presenter.AbsServicePresenter;
import com.didi.bike.ebike.biz.appolo.EbikeInnerRecoveryFeature;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.ebike.biz.recover.RecoveryViewModel;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.cert.BHCertViewModel;
import com.didi.bike.ebike.data.cert.UserCertInfo;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.pay.BHPayManager;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.data.order.OrderStore;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ToastUtil;
import com.didi.sdk.util.UiThreadHandler;

public class BHHomeService extends AbsServicePresenter<BaseHomeView> implements BaseHomeView.OnFirstLayoutListener, BaseHomeView.OnShadowFlingListener, BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>, IBannerContainerView.ContentChangeListener {

    private static final String TAG = "BHHomeService";

    private BusinessContext businessContext;
    /**
     * Starts true because onAdd opens the page at home; onLeaveHome clears it and onBackHome sets
     * it again.
     */
    private boolean inHome = true;
    private boolean removed = false;
    private boolean paused = false;
    /**
     * Set when a padding refresh comes due while paused; onPageResume consumes it and runs the
     * refresh once.
     */
    private boolean pendingRefresh = false;
    /**
     * Null means the system receiver is not registered; registerReceiver and unregisterReceiver
     * use this to avoid registering or unregistering twice.
     */
    private AllServicesHideReceiver hideReceiver;
    private BHCertViewModel certViewModel;
    private RecoveryViewModel recoveryViewModel;

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> tokenExpireListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {

        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent event) {
            onTokenExpire(key, event);
        }

        private void onTokenExpire(String key, BaseEventPublisher.NullEvent nullEvent) {
            // Pops two back-stack entries before opening login, so the user leaves the home flow
            // first.
            businessContext.getNavigation().popBackStack(2);
            HTWBizUtil.gotoLogin(mContext);
        }

    };

    private BroadcastReceiver recoverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.d(TAG, "check recovery after common recover");
            // Runs the recovery check again whenever the "bike_no_recover" local broadcast
            // arrives.
            recoveryViewModel.checkRecovery(mContext);
        }
    };

    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSucc() {
            // After a login succeeds, only the certification status is checked; the recovery check
            // that onAdd makes for an already logged-in user does not run here.
            checkCertStatus();
        }

        @Override
        public void onFail() {

        }
    };

    public BHHomeService(Context context, BusinessContext businessContext) {
        super(context);
        this.businessContext = businessContext;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        registerReceiver();
        // A local broadcast, registered apart from the system-wide hideReceiver; both are removed
        // together in onLeaveHome and onRemove.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(recoverReceiver, Broadcasts.getIntentFilter("bike_no_recover"));
        subscribe("htw_token_expire", tokenExpireListener);
        BHTrace.trace("ebike_p_home_ebike_ck");

        // The view models come from the host, so other components on the same host share these
        // instances and their LiveData.
        certViewModel = ViewModelGenerator.getViewModel(getHost(), BHCertViewModel.class);
        certViewModel.getCertInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCertInfoLoaded((UserCertInfo) o);
            }

            private void onCertInfoLoaded(@Nullable UserCertInfo info) {

            }
        });

        recoveryViewModel = ViewModelGenerator.getViewModel(getHost(), RecoveryViewModel.class);
        recoveryViewModel.getOrder().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOrder((Order)o);
            }

            // A null order means there is nothing to recover; a non-null order goes through the
            // pay entrance, which answers through exactly one of the three callbacks below.
            public void handleOrder(@Nullable final Order order) {
                if (order != null) {
                    BHPayManager.getInstance().handlPayEntrance(mContext, new BHPayManager.PayEntranceCallback() {

                        @Override
                        public void onPaySDKJump(Bundle bundle) {
                            // The pay SDK path opens the "endservice" page with the given bundle,
                            // while the normal path lets the router choose a page from the order
                            // itself.
                            BHRouter.getInstance().showPage(getPageSwitcher(), "endservice", bundle);
                        }

                        @Override
                        public void onNormalPageJump() {
                            BHRouter.getInstance().redirect(getPageSwitcher(), order);
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtil.show(mContext, error);
                        }
                    }, false);
                }
            }
        });

        LoginFacade.addLoginListener(loginListener);

        LogHelper.d(TAG, "======================");
        // Only runs for a user who is already logged in; otherwise the login listener triggers the
        // certification check after a later login.
        if (LoginFacade.isLoginNow()) {
            LogHelper.d(TAG, "onAdd : checkRecovery");
            checkCertStatus();
            // Recovery is further gated by the remote feature flag, so a logged-in user may get
            // the certification check without a recovery check.
            if (((EbikeInnerRecoveryFeature)BikeApollo.getFeature(EbikeInnerRecoveryFeature.class)).allow()) {
                recoveryViewModel.checkRecovery(mContext);
            }
        }

        // shouldShowGuide clears its flag as it reads it, so the guide page is published at most
        // on the first add after install or storage reset.
        if (shouldShowGuide()) {
            doPublish("bike_event_show_custom_page", BHH5Util.getBHNewGuideUrl());
        }
    }

    private void checkCertStatus() {
        certViewModel.checkCertStatus(mContext);
    }


    /**
     * Reads the stored flag, defaulting to true, then always writes false: the first call returns
     * true and every later call returns false.
     */
    private boolean shouldShowGuide() {
        StorageService storageService = (StorageService) ServiceManager.getInstance().getService(mContext, StorageService.class);
        boolean show = storageService.getBoolean("ebike_show_guide", true);
        storageService.putBoolean("ebike_show_guide", false);
        return show;
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        // Registers again the receivers that onLeaveHome removed; the null guard in
        // registerReceiver keeps a second registration from happening.
        registerReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(recoverReceiver, Broadcasts.getIntentFilter("bike_no_recover"));
        // Re-arms recovery so the next check on the home page can act again.
        recoveryViewModel.setShouldDoRecovery(true);
        inHome = true;
        // Clears the shared order store on returning home, so no order from the previous trip
        // carries over.
        OrderStore.reset();
        refreshMapPadding();
    }

    public void registerReceiver() {
        if (hideReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_all_services_hide");
            hideReceiver = new AllServicesHideReceiver();
            mContext.registerReceiver(hideReceiver, intentFilter);
        }
    }

    public void unregisterReceiver() {
        if (hideReceiver != null) {
            mContext.unregisterReceiver(hideReceiver);
            hideReceiver = null;
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        paused = false;
        if (inHome && pendingRefresh) {
            pendingRefresh = false;
            refreshMapPadding();
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        paused = true;
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        unregisterReceiver();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(recoverReceiver);
        inHome = false;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unregisterReceiver();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(recoverReceiver);
        unsubscribe("htw_token_expire", tokenExpireListener);
        removed = true;
        LoginFacade.removeLoginListener(loginListener);
        businessContext.fillAddressUpdateTitleBar(null);
    }

    @Override
    public void onChange() {
        refreshMapPadding();
    }

    @Override
    public void onEvent(String s, BaseEventPublisher.NullEvent nullEvent) {

    }

    /**
     * The flags are checked once before posting and again inside the runnable, because the page
     * may leave home or be removed before the post runs; for example, if onLeaveHome runs in
     * between, the runnable does nothing.
     */
    private void refreshMapPadding() {
        if (!removed && inHome) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!removed && inHome) {
                        // While paused, the padding is not computed; pendingRefresh makes
                        // onPageResume redo the whole refresh with fresh heights.
                        if (paused) {
                            pendingRefresh = true;
                        } else {
                            // The heights the view reserves at top and bottom become the map
                            // padding: for example, 200 and 600 give a Padding with top 200 and
                            // bottom 600, which postValue delivers to the observers of
                            // ResetMapViewModel.
                            int top = mView.getTopUsedHeight();
                            int bottom = mView.getBottomUsedHeight();
                            MapOptimalStatusOptions.Padding resetPadding = new MapOptimalStatusOptions.Padding();
                            resetPadding.top = top;
                            resetPadding.bottom = bottom;
                            ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class).getResetPadding().postValue(resetPadding);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onShadowFling(boolean topToDown) {
        // Only a top-to-down fling is published; the other direction is ignored.
        if (topToDown) {
            doPublish("ofo_home_shadow_fling_top_to_down");
        }
    }

    @Override
    public void onFirstLayout() {
        refreshMapPadding();
    }

    @Override
    protected boolean onBackPressed(IPresenter.BackType type) {
        return super.onBackPressed(type);
    }

    private class AllServicesHideReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Waits 500 ms after the broadcast before refreshing; refreshMapPadding still applies
            // its own removed, home and paused checks when the delay ends.
            UiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshMapPadding();
                }
            }, 500);
        }
    }
}
