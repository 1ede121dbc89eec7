/*
 * Drives the home banner area for the ebike flow. It shows a region hint card and, while the user
 * still needs certification, a certification card that takes precedence over it. onAdd registers
 * login, city-change, city-config and logout listeners and observes two view models: certification
 * info can trigger showCertCard, and every bike-scene change rebuilds the region card. Both show
 * methods update their cached card model and then call refreshCards, which decides which card goes
 * into the banner view. onRemove unregisters the city, event and login listeners.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapdisplay.MapDisplayFragment;
import com.didi.bike.components.ofomis.OfoMisOperationEngine;
import com.didi.bike.ebike.biz.cert.BHCertManager;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.home.HomeSceneViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.cert.BHCertViewModel;
import com.didi.bike.ebike.data.cert.UserCertInfo;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.CommonMessageModel;
import com.didi.onecar.component.xpaneltopmessage.view.category.IXPanelMessageView;
import com.didi.sdk.misconfig.store.ICityChangeListener;
import com.didi.sdk.misconfig.store.MisConfigStore;

/**
 * Description：首页BannerContainer P
 * <p> 加载顺序，区域或实名banner
 */
public class BHHomeBannerPresenter extends AbsBannerContainerPresenter {

    /**
     * Card models are created on first show and reused afterwards; a dismiss sets the field back
     * to null, so the next show builds a fresh one.
     */
    private CommonMessageModel regionCard;
    private CommonMessageModel certCard;
    private BHCertViewModel certViewModel;
    /**
     * Assigned in onAdd. showRegionCard reads isBikeFrame from it, so region refreshes work only
     * after onAdd has reached that assignment.
     */
    private HomeSceneViewModel sceneViewModel;

    public BHHomeBannerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        LoginFacade.addLoginListener(loginListener);
        registerCityListener();
        // A reloaded city config rebuilds the region card, because its hint text depends on the
        // config's dispatchFeeFree value.
        subscribe("bh_event_city_config_get", cityConfigListener);
        certViewModel = ViewModelGenerator.getViewModel(getHost(), BHCertViewModel.class);
        certViewModel.getCertInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleCertInfo((UserCertInfo) o);
            }

            void handleCertInfo(@Nullable UserCertInfo certInfo) {
                // Empty emissions are ignored. Whether the card appears is decided by the cert
                // manager, not by fields of certInfo itself.
                if (certInfo == null) {
                    return;
                }
                if (BHCertManager.getInstance().needCert(mContext)) {
                    showCertCard();
                }
            }
        });
        sceneViewModel = ViewModelGenerator.getViewModel(getHost(), HomeSceneViewModel.class);
        sceneViewModel.getIsBikeSceneOn().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleBikeSceneOn((Boolean)o);
            }

            // The emitted value is not read. Any change rebuilds the region card, which queries
            // isBikeFrame on its own.
            void handleBikeSceneOn(@Nullable Boolean isOn) {
                showRegionCard();
            }
        });
        // Shows the region card at once instead of waiting for the first scene emission.
        showRegionCard();
        subscribe("htw_logout", logoutListener);
        LoginFacade.addLoginListener(loginListener);
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        // Rebuilds the region card on each return home, so its text matches the current scene and
        // city config.
        showRegionCard();
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unregisterCityListener();
        unsubscribe("bh_event_city_config_get", cityConfigListener);
        unsubscribe("htw_logout", logoutListener);
        LoginFacade.removeLoginListener(loginListener);
    }

    private ICityChangeListener cityChangeListener = new ICityChangeListener() {
        @Override
        public void onCityChange(int preCityId, int newCityId) {
            // A city switch re-requests operation config for the new city id.
            OfoMisOperationEngine.getInstance().requestMisConfig(mContext, newCityId);
        }
    };

    /**
     * 注册城市配置管理器的城市切换监听
     */
    private void registerCityListener() {
        MisConfigStore.getInstance().registerCityChangeListener(cityChangeListener);
    }

    private void unregisterCityListener() {
        MisConfigStore.getInstance().unRegisterCityChangeListener(cityChangeListener);
    }

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> cityConfigListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent object) {
            showRegionCard();
        }
    };

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> logoutListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent object) {
            // Drops the cert card before refreshing, so refreshCards falls through to the region
            // card even if the cert manager still reports that certification is needed.
            dismissCertCard();
            refreshCards();
        }
    };

    public void showRegionCard() {
        if (regionCard == null) {
            regionCard = new CommonMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
        }
        // In the bike frame the hint comes from getRegionHintText; otherwise a fixed parking hint
        // is used. Both branches attach the same listener, which opens the map display page.
        if (sceneViewModel.isBikeFrame()) {
            regionCard.content = new AbsXPanelTopMessageModel.TextModel(getRegionHintText());
            regionCard.layoutClickListener = regionClickListener;
        } else {
            String unlockTxt = mContext.getString(R.string.ebike_banner_hint_parking_in_spot);
            regionCard.content = new AbsXPanelTopMessageModel.TextModel(unlockTxt);
            regionCard.layoutClickListener = regionClickListener;
        }
        // refreshCards, not this method, decides whether the region card is actually added to the
        // view.
        refreshCards();
    }

    private void dismissRegionCard() {
        if (regionCard != null) {
            ((IBannerContainerView) mView).removeMessage(regionCard);
            regionCard = null;
        }
    }

    private IXPanelMessageView.OnLayoutClickListener regionClickListener = new IXPanelMessageView.OnLayoutClickListener() {
        @Override
        public void onClick() {
            BHTrace.trace("ebike_p_home_infoArea_ck");
            getPageSwitcher().forward(MapDisplayFragment.class, null);
        }
    };

    public void showCertCard() {
        if (certCard == null) {
            certCard = new CommonMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
        }
        String hint = mContext.getString(R.string.ebike_banner_hint_cert);
        certCard.content = new AbsXPanelTopMessageModel.TextModel(hint);
        // A new click listener is attached on every call; it opens the certification page through
        // the page switcher.
        certCard.layoutClickListener = new IXPanelMessageView.OnLayoutClickListener() {
            @Override
            public void onClick() {
                BHTrace.trace("ebike_p_home_infoCredit_ck");
                HTWBizUtil.gotoCertPage(getPageSwitcher());
            }
        };
        // The cert card is added through refreshCards only while certification is still needed;
        // otherwise that call removes it again.
        refreshCards();
    }

    public void dismissCertCard() {
        if (certCard != null) {
            ((IBannerContainerView) mView).removeMessage(certCard);
            certCard = null;
        }
    }

    @NonNull
    private String getRegionHintText() {
        // A dispatchFeeFree value of 2 selects the fee-free hint, and every other value falls back
        // to the in-region hint. Example: a config with dispatchFeeFree 1 yields the in-region
        // text.
        return CityConfigManager.getInstance().getCityConfig(mContext).dispatchFeeFree == 2
                ? mContext.getString(R.string.ebike_banner_hint_cycle_dispatch_fee_free)
                : mContext.getString(R.string.ebike_banner_hint_cycle_in_region);
    }

    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSucc() {
        }

        @Override
        public void onFail() {
        }
    };

    /**
     * Picks one card. While certification is needed and a cert card exists, only that card is
     * added and the method returns, so the region card is not added in that pass. If certification
     * is needed but no cert card exists yet, the region card is added instead. If certification is
     * not needed, the cert card is removed first and the region card, when present, is added.
     */
    private void refreshCards() {
        if (BHCertManager.getInstance().needCert(mContext)) {
            if (certCard != null) {
                ((IBannerContainerView) mView).addMessage(certCard);
                return;
            }
        } else {
            dismissCertCard();
        }
        if (regionCard != null) {
            ((IBannerContainerView) mView).addMessage(regionCard);
        }
    }
}
