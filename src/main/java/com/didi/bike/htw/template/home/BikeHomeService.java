/*
 * Presents the bike home tab. onAdd registers receivers, the token-expiry subscription and the
 * login hooks. It then binds LiveData observers from three view models: cert results publish
 * custom-page events, a found order jumps to its page or falls back to the OfoOrder check, and
 * location results recheck certification for logged-in users. Lifecycle callbacks toggle the
 * active, paused and removed flags that gate refreshMapPadding, which publishes the view's used
 * top and bottom heights as map padding. A replaced title bar reroutes back presses to
 * openOfoRecovery, and a feature-gated Hubble overlay follows login, logout and home transitions.
 */
package com.didi.bike.htw.template.home;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.base.constant.Broadcasts;
import com.didi.bike.common.template.home.BaseHomeView;
import com.didi.bike.components.service.presenter.AbsServicePresenter;
import com.didi.bike.htw.biz.apollo.BikeHubbleApolloFeature;
import com.didi.bike.htw.biz.apollo.TakeOverCouponFeature;
import com.didi.bike.htw.biz.cert.CertViewModel;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.biz.home.LocationViewModel;
import com.didi.bike.htw.biz.location.FusionLocationManager;
import com.didi.bike.htw.biz.recovery.BikeRecoveryManager;
import com.didi.bike.htw.biz.recovery.RecoveryViewModel;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.NewCertResponse;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.htw.util.HTWH5UrlUtil;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.ofo.business.controller.OfoOrderRecoveryController;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.broadcast.LoginReceiver;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.GlobalContext;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.business.driverservice.util.DriverServiceUtil;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.data.order.OrderStore;
import com.didi.onecar.utils.LogUtil;
import com.didi.sdk.app.BroadcastSender;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.hubble.Hubble;
import com.didichuxing.hubble.common.IHubbleContext;

public class BikeHomeService extends AbsServicePresenter<BaseHomeView>
        implements BaseHomeView.OnFirstLayoutListener
        , BaseHomeView.OnShadowFlingListener
        , BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>
        , IBannerContainerView.ContentChangeListener {

    private static final String logTag = "BikeHomeService";

    private CertViewModel certViewModel;

    private RecoveryViewModel recoveryViewModel;

    private LocationViewModel locationViewModel;

    private BikeHubbleApolloFeature hubbleFeature;

    /**
     * True from onAdd or onBackHome until onLeaveHome; refreshMapPadding does nothing while it is
     * false.
     */
    private boolean active = true;

    /**
     * Set in onRemove and never cleared, so padding refreshes stop for good after removal.
     */
    private boolean removed = false;

    private boolean paused = false;

    /**
     * Records that a padding refresh was requested while paused; onPageResume replays it once if
     * the page is still active.
     */
    private boolean refreshPending = false;

    /**
     * True while showTitleBar's back handler is installed; onBackPressed consumes back presses in
     * that state.
     */
    private boolean titleBarReplaced = false;

    private AllServicesHideReceiver allServicesHideReceiver;

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> tokenExpireListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent event) {
            onTokenExpired(key, event);
        }

        public void onTokenExpired(String key, BaseEventPublisher.NullEvent t) {
            // Pops two navigation entries before opening login.
            businessContext.getNavigation().popBackStack(2);
            HTWBizUtil.gotoLogin(mContext);
        }
    };

    private BroadcastReceiver noRecoverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.d(logTag, "check recovery after common recover");
            // Registered with LocalBroadcastManager in onAdd and onBackHome, and unregistered in
            // onLeaveHome and onRemove.
            recoveryViewModel.checkRecovery();
        }
    };

    private LoginReceiver loginOutReceiver = new LoginReceiver() {
        @Override
        public void onNotify(Bundle bundle) {
            // Logging out tears Hubble down; loginListener initialises it again on a successful
            // login.
            releaseHubble();
        }
    };

    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSucc() {
            // Certification is rechecked first, then initHubble runs, whose context reads the pid
            // and token from LoginFacade.
            checkCertStatus();
            initHubble();
        }

        @Override
        public void onFail() {

        }
    };

    private BusinessContext businessContext;

    public BikeHomeService(Context context, BusinessContext businessContext) {
        super(context);
        this.businessContext = businessContext;
    }

    /**
     * Sends two broadcasts, one switching the business context and one notification carrying a
     * recovery URI. It then nulls BikeBusProtocolData.protocolData so the delayed check in onAdd
     * cannot show the title bar again. Finally restoreTitleBar clears titleBarReplaced.
     */
    private void openOfoRecovery() {
        Intent switchOfo = new Intent("com.xiaojukeji.action.SWITCH_CONTEXT");
        switchOfo.setData(Uri.parse("OneReceiver://gongjiao/entrance"));
        BroadcastSender.getInstance(mContext).sendBroadcast(switchOfo);

        Uri uri = Uri.parse("OneTravel://gongjiao/recovery?source=ofo");
        Intent i = new Intent();
        i.setAction("com.xiaojukeji.action.X_NOTIFICATION");
        i.setData(Uri.parse("OneReceiver://gongjiao/notification"));
        i.putExtra("uri", uri);
        BroadcastSender.getInstance(mContext).sendBroadcast(i);

        BikeBusProtocolData.protocolData = null;
        restoreTitleBar();
    }

    /**
     * Empty listener implementation; token-expiry events are handled by tokenExpireListener
     * instead.
     */
    @Override
    public void onEvent(String key, BaseEventPublisher.NullEvent t) {
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // registerReceiver checks its field first, so the repeat call in onBackHome does not
        // register a second receiver.
        registerReceiver();
        hubbleFeature = BikeApollo.getFeature(BikeHubbleApolloFeature.class);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(noRecoverReceiver, Broadcasts.getIntentFilter("bike_no_recover"));
        FusionLocationManager.getInstance().start(mContext, 0);
        subscribe("htw_token_expire", tokenExpireListener);
        BikeTrace.trace("bike_tab_ck");
        OrderStore.reset();
        // Each view model comes from the host, and its observers are bound to the parent's
        // lifecycle.
        certViewModel = ViewModelGenerator.getViewModel(getHost(), CertViewModel.class);
        certViewModel.getCertInfo().observe(getParent(), new Observer<NewCertResponse>() {
            @Override
            public void onChanged(@Nullable NewCertResponse newCertResponse) {
                certInfo(newCertResponse);
            }

            public void certInfo(@Nullable NewCertResponse newCertResponse) {
                // A null response or missing userAuthResult returns before htw_qualify_change is
                // published.
                if (newCertResponse == null || newCertResponse.userAuthResult == null) {
                    return;
                }

                // Take-over users get the take-over page only when vouchers are pending and
                // TakeOverCouponFeature allows it. Other users in an open city get the welcome
                // page, and only while the stored guide flag is still true.
                if (newCertResponse.userAuthResult.isTakeOverUser()) {
                    final boolean allow = BikeApollo.getFeature(TakeOverCouponFeature.class).allow();
                    if (newCertResponse.userAuthResult.needReceiveVouchers() && allow) {
                        doPublish("bike_event_show_custom_page", HTWH5UrlUtil.getTakeOverPage());
                    }
                } else if (HTWCityConfigManager.getInstance().isHTWOpen(mContext)) {
                    if (shouldShowGuide()) {
                        doPublish("bike_event_show_custom_page", HTWH5UrlUtil.getWelcomeUrl());
                    }
                }

                doPublish("htw_qualify_change");
            }
        });

        recoveryViewModel = ViewModelGenerator.getViewModel(getHost(), RecoveryViewModel.class);
        recoveryViewModel.getHtwOrder().observe(getParent(), new Observer<Order>() {
            @Override
            public void onChanged(@Nullable Order order) {
                htwOrder(order);
            }

            public void htwOrder(@Nullable Order order) {
                // With no order, checkOfoRecovery runs and its result arrives through the
                // getOfoOrder observer below. With an order, navigation jumps to the page for its
                // state.
                if (order == null) {
                    recoveryViewModel.checkOfoRecovery(mContext);
                } else {
                    HTWBizUtil.jumpPage(order.getState(), businessContext);
                }
            }
        });
        recoveryViewModel.getOfoOrder().observe(getParent(), new Observer<OfoOrder>() {
            @Override
            public void onChanged(@Nullable OfoOrder ofoOrder) {
                ofoOrder(ofoOrder);
            }

            public void ofoOrder(@Nullable OfoOrder ofoOrder) {
                // A null OfoOrder means there is nothing to recover.
                if (ofoOrder != null) {
                    OfoOrderRecoveryController recoveryController = new OfoOrderRecoveryController();
                    recoveryController.doRecovery(businessContext, ofoOrder);
                }
            }
        });

        locationViewModel = ViewModelGenerator.getViewModel(getHost(), LocationViewModel.class);
        locationViewModel.getLocationCityResult().observe(getParent(), new Observer<LocationInfo>() {
            @Override
            public void onChanged(@Nullable LocationInfo locationInfo) {
                location(locationInfo);
            }

            public void location(@Nullable LocationInfo locationInfo) {
                // Location results trigger a cert check only for logged-in users.
                if (LoginFacade.isLoginNow()) {
                    checkCertStatus();
                }
            }
        });

        LoginFacade.addLoginListener(loginListener);
        LoginReceiver.registerLoginOutReceiver(GlobalContext.getContext(), loginOutReceiver);

        // An open_status of 3 publishes the city-open page and returns early, which skips the
        // recovery check, the title-bar timer and initHubble. The observers and listeners
        // registered above stay in place.
        int openStatus = businessContext.getBusinessInfo().getInt("open_status");
        LogHelper.d(logTag, "open status : " + openStatus);
        if (openStatus == 3) {
            doPublish("bike_event_show_custom_page", HTWH5UrlUtil.getCityOpenPage());
            return;
        }
        LogHelper.d(logTag, "======================");
        //这个时机检查一次未尽行程
        if (LoginFacade.isLoginNow()) {
            LogHelper.d(logTag, "onAdd : checkRecovery");
            // Recovery is checked only when the user is logged in and the city is open.
            if (HTWCityConfigManager.getInstance().isHTWOpen(mContext)) {
                recoveryViewModel.checkRecovery();
            }
        }

        // After 200 ms, a non-null protocolData installs the title bar whose back click runs
        // openOfoRecovery.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BikeBusProtocolData.protocolData != null) {
                    showTitleBar();
                }
            }
        }, 200l);

        initHubble();

    }

    private void checkCertStatus() {
        certViewModel.checkCertStatus(mContext);
    }

    /**
     * Reads key_show_guide, defaulting to true, and writes false at once. The first call therefore
     * returns true and every later call returns false until storage is reset.
     */
    private boolean shouldShowGuide() {
        StorageService storageService = ServiceManager.getInstance().getService(mContext, StorageService.class);
        boolean result = storageService.getBoolean("key_show_guide", true);
        storageService.putBoolean("key_show_guide", false);
        return result;
    }

    /**
     * Taken from the bundle, or -1 when the key is absent; here it is only logged.
     */
    private int formToHomeKey;

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        if (bundle != null) {
            formToHomeKey = bundle.getInt("bike_form_to_home_key", -1);
            LogUtil.g("onBackHome homekey" + formToHomeKey);
        }

        initHubble();

        registerReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(noRecoverReceiver, Broadcasts.getIntentFilter("bike_no_recover"));
        // Re-enables recovery and sets active again, so padding refreshes resume after onLeaveHome
        // cleared it.
        BikeRecoveryManager.setShouldDoRecovery(true);
        active = true;
        OrderStore.reset();
        refreshMapPadding();
        // Cert status is refetched only when the manager flagged it, and the flag is cleared
        // first, giving one request per flag.
        if (BikeCertManager.getInstance().needRequestServer()) {
            BikeCertManager.getInstance().setNeedRequest(false);
            certViewModel.checkCertStatus(mContext);
        }
    }

    /**
     * The receiver is registered at most once, until unregisterReceiver nulls the field.
     */
    public void registerReceiver() {
        if (allServicesHideReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_all_services_hide");
            allServicesHideReceiver = new AllServicesHideReceiver();
            mContext.registerReceiver(allServicesHideReceiver, intentFilter);
        }
    }

    public void unregisterReceiver() {
        if (allServicesHideReceiver != null) {
            mContext.unregisterReceiver(allServicesHideReceiver);
            allServicesHideReceiver = null;
        }
    }

    private class AllServicesHideReceiver extends BroadcastReceiver {

        /**
         * 接收action_all_services_hide的广播，延迟刷新地图padding
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The delayed refresh still passes through refreshMapPadding's removed, active and
            // paused checks.
            UiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshMapPadding();
                }
            }, 500L);
        }
    }

    private void showTitleBar() {
        businessContext.fillAddressUpdateTitleBar(backClickListener);
        titleBarReplaced = true;
        LogUtil.g("showTitle Back....");
    }

    /**
     * Clears titleBarReplaced, so back presses fall through to the default handling again.
     */
    private void restoreTitleBar() {
        LogUtil.g("restoreTitleBar....");
        businessContext.restoreTitleBar();
        titleBarReplaced = false;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openOfoRecovery();
        }
    };

    @Override
    protected void onPageResume() {
        super.onPageResume();
        paused = false;
        // Replays a refresh deferred during the pause, but only if the page is still active.
        if (active && refreshPending) {
            refreshPending = false;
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
        releaseHubble();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(noRecoverReceiver);
        // Padding refreshes are ignored from here until onBackHome sets active again.
        active = false;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unregisterReceiver();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(noRecoverReceiver);
        unsubscribe("htw_token_expire", tokenExpireListener);
        removed = true;
        LoginFacade.removeLoginListener(loginListener);
        LoginReceiver.unRegister(mContext, loginOutReceiver);
        // Passing null detaches backClickListener from the title bar.
        businessContext.fillAddressUpdateTitleBar(null);
        releaseHubble();
    }

    @Override
    public void onChange() {
        refreshMapPadding();
    }

    /**
     * The flags are checked before posting and again inside the runnable, because the state can
     * change before it runs. While paused, the request is stored in refreshPending instead.
     * Example: with a used top height of 120 and a bottom height of 300, the published Padding has
     * top 120 and bottom 300.
     */
    private void refreshMapPadding() {
        if (!removed && active) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!removed && active) {
                        if (paused) {
                            refreshPending = true;
                        } else {
                            int topHeight = mView.getTopUsedHeight();
                            int bottomHeight = mView.getBottomUsedHeight();

                            MapOptimalStatusOptions.Padding bikePadding = new MapOptimalStatusOptions.Padding();
                            bikePadding.top = topHeight;
                            bikePadding.bottom = bottomHeight;
                            doPublish("ofo_home_map_refresh_padding", bikePadding);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onShadowFling(boolean topToDown) {
        // Only top-to-down flings are forwarded as events.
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
        // While the replacement title bar is shown, back runs openOfoRecovery and the press is
        // consumed.
        if (titleBarReplaced) {
            openOfoRecovery();
            return true;
        }
        return super.onBackPressed(type);
    }

    /**
     * Returns early unless onAdd has fetched the feature and it allows Hubble. The overlay is
     * shown only when the context is an Activity.
     */
    private void initHubble() {
        if (hubbleFeature == null || !hubbleFeature.allow()) {
            return;
        }
        Hubble.getInstance().init(mContext.getApplicationContext(), new IHubbleContext() {
            @Override
            public String getUserId() {
                return LoginFacade.getPid();
            }

            @Override
            public String getToken() {
                return LoginFacade.getToken();
            }
        });
        if (mContext instanceof Activity) {
            Hubble.getInstance().show((Activity) mContext);
        }
    }

    /**
     * Uses the same feature gate as initHubble. While the driver service is active it only hides
     * the overlay; otherwise it destroys it.
     */
    private void releaseHubble() {
        if (hubbleFeature == null || !hubbleFeature.allow()) {
            return;
        }
        if (DriverServiceUtil.isDriverServiceActive()) {
            Hubble.getInstance().hide();
        } else {
            Hubble.getInstance().onDestroy();
        }
    }
}
