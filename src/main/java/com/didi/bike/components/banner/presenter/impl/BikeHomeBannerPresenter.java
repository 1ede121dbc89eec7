/*
 * Drives the bike home banner, choosing between a qualification card, an image banner built from
 * city-config icons and a single card. onAdd subscribes to qualification, logout, login and
 * city-change notifications. It also starts loading the home icons and shows the qualification
 * card when a logged-in user still needs certification. The show methods fill cached models, and
 * refreshBanners displays the highest-priority one present. Qualification event subscriptions are
 * dropped in onLeaveHome and restored in onBackHome, while onRemove unregisters every listener
 * registered in onAdd.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.components.ofomis.OfoMisBannerController;
import com.didi.bike.components.ofomis.OfoMisOperationEngine;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.biz.icons.HomeIconLoadTask;
import com.didi.bike.htw.biz.icons.TaskExecutor;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.cityconfig.HTWHomeBannerModel;
import com.didi.bike.htw.data.cityconfig.HTWIconInfo;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.banner.model.BannerSingleCardModel;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.misoperation.MisOperationCard;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.MultiImageMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.CommonMessageModel;
import com.didi.onecar.component.xpaneltopmessage.view.category.IXPanelMessageView;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.misconfig.store.ICityChangeListener;
import com.didi.sdk.misconfig.store.MisConfigStore;
import com.didi.sdk.webview.WebViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BikeHomeBannerPresenter extends AbsBannerContainerPresenter {

    /**
     * Cached banner models. refreshBanners shows qualifyCard first, then multiImageModel, then
     * singleCardModel.
     */
    private CommonMessageModel qualifyCard;
    private MultiImageMessageModel multiImageModel;
    private BannerSingleCardModel singleCardModel;
    private OfoMisBannerController bannerController;
    private MisOperationCard misOperationCard;

    /**
     * Type tags passed to HomeIconLoadTask, one per icon slot in the city icon map.
     */
    private static final String QINGJU_TYPE = "qingju";
    private static final String OFO_TYPE = "ofo";
    private static final String BLUE_TYPE = "blue";


    public BikeHomeBannerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        subscribeEvents();
        subscribe("htw_logout", taskRefreshListener);
        LoginFacade.addLoginListener(loginListener);
        registerCityListener();
        loadHomeIcons();
        // At start, the qualification card is shown only for a logged-in user who still needs
        // certification.
        if (LoginFacade.isLoginNow()) {
            if (BikeCertManager.getInstance().needCert(mContext)) {
                showQualifyCard();
            }
        }
    }

    private void loadHomeIcons() {
        // Icon map keys 1, 2 and 3 map to the qingju, blue and ofo tags. Missing keys are skipped,
        // so between zero and three tasks are added, in key order.
        Map<Integer, HTWIconInfo> imageUrlList = HTWCityConfigManager.getInstance().getIconMap(mContext);
        TaskExecutor executor = new TaskExecutor();
        if (imageUrlList.get(1) != null) {
            executor.addTask(new HomeIconLoadTask(QINGJU_TYPE, imageUrlList.get(1).url));
        }
        if (imageUrlList.get(2) != null) {
            executor.addTask(new HomeIconLoadTask(BLUE_TYPE, imageUrlList.get(2).url));
        }
        if (imageUrlList.get(3) != null) {
            executor.addTask(new HomeIconLoadTask(OFO_TYPE, imageUrlList.get(3).url));
        }
        executor.executeInOrder(mContext, new TaskExecutor.ResultCallback<Drawable>() {
            @Override
            public void onPostResult(List<Drawable> loadSuccessResult) {
                // At least two loaded icons are needed for the image banner. Example: if only keys
                // 1 and 3 load, the list holds two drawables and the banner is built; with only
                // one, nothing is shown.
                if (loadSuccessResult.size() > 1) {
                    createImageBanner(loadSuccessResult);
                }
            }
        });
    }

    protected void createImageBanner(List<Drawable> iconsResult) {
        HTWHomeBannerModel bannerModel = HTWCityConfigManager.getInstance().getHomeBannerInfo(mContext);
        // With no banner config or empty content no image banner is built, and multiImageModel
        // keeps its previous value.
        if (bannerModel != null) {
            String content = bannerModel.content;
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Copies the loaded drawables into an array in the order the executor returned them.
            Drawable[] drawables = new Drawable[iconsResult.size()];
            for (int i = 0; i < drawables.length; i++) {
                drawables[i] = iconsResult.get(i);
            }
            MultiImageMessageModel.Builder builder = new MultiImageMessageModel.Builder();
            builder.setImage(drawables);
            builder.setContent(bannerModel.content);
            multiImageModel = builder.build();
            String btn = bannerModel.btnText;
            String url = bannerModel.url;
            // The button text is set only when both text and URL exist. The click handlers are
            // attached regardless, but they do nothing when the URL is empty.
            if (!TextUtils.isEmpty(btn) && !TextUtils.isEmpty(url)) {
                multiImageModel.buttonText = new AbsXPanelTopMessageModel.TextModel(btn);
            }
            multiImageModel.buttonClickListener = new IXPanelMessageView.OnRightClickListener() {
                @Override
                public void onClick() {
                    if (!TextUtils.isEmpty(url)) {
                        openWebPage(url, null);
                    }
                }
            };
            multiImageModel.contentClickListener = new IXPanelMessageView.OnLayoutClickListener() {
                @Override
                public void onClick() {
                    if (!TextUtils.isEmpty(url)) {
                        openWebPage(url, null);
                    }
                }
            };
            // Refreshes only when a host is attached; otherwise the model waits for the next
            // refresh from onPageStart or onBackHome.
            if (getHost() != null) {
                refreshBanners();
            }
        }
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        // Re-subscribes to the events dropped in onLeaveHome.
        subscribeEvents();
        // Removes the qualification card once certification is no longer needed; otherwise shows
        // or updates it, but only for a logged-in user.
        if (!BikeCertManager.getInstance().needCert(mContext)) {
            removeQualifyCard();
        } else if (LoginFacade.isLoginNow()) {
            showQualifyCard();
        }
        refreshBanners();
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        refreshBanners();
    }

    /**
     * Only the first non-null model in this order is shown. The single card is added to the view
     * before it is shown.
     */
    private void refreshBanners() {
        // 资质(认证/认证不完整/认证中...)优先展示
        if (qualifyCard != null) {
            ((IBannerContainerView) mView).showMessage(qualifyCard);
        } else if (multiImageModel != null) {
            ((IBannerContainerView) mView).showMessage(multiImageModel);
        } else if (singleCardModel != null) {
            ((IBannerContainerView) mView).addCard(singleCardModel);
            ((IBannerContainerView) mView).showCard(singleCardModel);
        }
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        // Stops reacting to qualification events while away from home; onBackHome resubscribes and
        // rechecks the state.
        unsubscribeEvents();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribeEvents();
        unsubscribe("htw_logout", taskRefreshListener);
        LoginFacade.removeLoginListener(loginListener);
        unregisterCityListener();
    }

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> taskRefreshListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent object) {
                // On logout the qualification card is dropped and the icons are reloaded, which
                // may rebuild the image banner from the current city config.
                removeQualifyCard();
                loadHomeIcons();
                refreshBanners();
        }
    };

    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSucc() {
        }

        @Override
        public void onFail() {
        }
    };

    /**
     * Subscribed under three event keys, but only htw_qualify_change leads to any action; events
     * under the other two keys are ignored here.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> qualifyChangeListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent object) {
            if ("htw_qualify_change".equals(key)) {
                if (BikeCertManager.getInstance().needCert(mContext)) {
                    // showQualifyCard refreshes by itself. The remove branch has to call
                    // refreshBanners so that a lower-priority banner is shown instead.
                    showQualifyCard();
                } else {
                    removeQualifyCard();
                    refreshBanners();
                }
            }
        }
    };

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

    /**
     * All three keys share qualifyChangeListener. subscribeEvents and unsubscribeEvents must list
     * the same keys so that subscriptions stay paired.
     */
    private void subscribeEvents() {
        subscribe("htw_qualify_change", qualifyChangeListener);
        subscribe("event_home_mis_changed", qualifyChangeListener);
        subscribe("home_wallet_back", qualifyChangeListener);
    }

    private void unsubscribeEvents() {
        unsubscribe("htw_qualify_change", qualifyChangeListener);
        unsubscribe("event_home_mis_changed", qualifyChangeListener);
        unsubscribe("home_wallet_back", qualifyChangeListener);
    }

    /**
     * 展示资质相关Banner
     */
    public void showQualifyCard() {
        // The show trace fires only when the card is newly created, not on later updates to an
        // existing card.
        if (qualifyCard == null) {
            qualifyCard = new CommonMessageModel(AbsXPanelTopMessageModel.TYPE.ACTION_SINGLE_RIGHT_GUIDE);
            BikeTrace.trace("bike_homepage_tips_sw");
        }
        int certStatus = BikeCertManager.getInstance().getStatus(mContext);
        // Status 0 or 1 asks the user to certify, 3 shows a text-only checking notice, and 4
        // offers re-certification. Any other status leaves the card's fields as they were.
        switch (certStatus) {
            case 0:
            case 1:
                qualifyCard.type = AbsXPanelTopMessageModel.TYPE.ACTION_SINGLE_RIGHT_GUIDE;
                qualifyCard.content = new AbsXPanelTopMessageModel.TextModel(mContext.getString(R.string.bike_please_qualify));
                qualifyCard.rightText = new AbsXPanelTopMessageModel.TextModel(mContext.getString(R.string.bike_auth));
                qualifyCard.rightClickListener = qualifyClickListener;
                break;
            case 3:
                qualifyCard.type = AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT;
                qualifyCard.content = new AbsXPanelTopMessageModel.TextModel(mContext.getString(R.string.bike_auth_hk_checking_banner));
                break;
            case 4: // 资料审核失败
                qualifyCard.type = AbsXPanelTopMessageModel.TYPE.ACTION_SINGLE_RIGHT_GUIDE;
                qualifyCard.content = new AbsXPanelTopMessageModel.TextModel(mContext.getString(R.string.bike_auth_hk_failed_banner));
                qualifyCard.rightText = new AbsXPanelTopMessageModel.TextModel(mContext.getString(R.string.bike_auth_hk_reauth));
                qualifyCard.rightClickListener = qualifyClickListener;
                break;
            default:
                break;
        }
        // Refreshes so the card, as the highest-priority model, is shown ahead of the other
        // banners.
        refreshBanners();
    }

    private IXPanelMessageView.OnRightClickListener qualifyClickListener = new IXPanelMessageView.OnRightClickListener() {
        @Override
        public void onClick() {
            BikeTrace.trace("bike_homepage_tips_ck");
            HTWBizUtil.gotoCertPage(getPageSwitcher());
        }
    };

    private void openWebPage(String url, HashMap<String, Object> params){
        WebViewModel webViewModel = new WebViewModel();
        // The URL passes through OfoH5Url.getUrl with the given params before loading; callers
        // here pass null.
        String newUrl = OfoH5Url.getUrl(mContext, url, params);
        webViewModel.url = newUrl;
        // Caching is turned off, and the model reaches the web activity as the web_view_model
        // extra.
        webViewModel.isSupportCache = false;
        Intent openIntent = new Intent(mContext, FusionWebActivity.class);
        openIntent.putExtra("web_view_model", webViewModel);
        startActivity(openIntent);
    }

    private void removeQualifyCard() {
        if (qualifyCard != null) {
            ((IBannerContainerView) mView).removeMessage(qualifyCard);
            // Clearing the field makes refreshBanners fall back to the image or single card. It
            // also makes the next showQualifyCard create a new card and send the show trace again.
            qualifyCard = null;
        }
    }
}
