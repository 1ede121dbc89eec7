/*
 * Shows one operation card, built from a card-remaining-info response, in the ofo home scroll-card
 * panel. onAdd observes the location-city result, subscribes a logout listener and adds a login
 * listener; onRemove drops the last two. A location result while logged in sends a request with
 * that result's city id, and a successful login sends one with the id from LocationController.l. A
 * response with a picture URL becomes an XPanelCardData that is given to the view and kept in
 * cardData. A logout or a failed request passes that kept card to the view's a method.
 */
package com.didi.bike.components.xpanel;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.htw.biz.home.LocationViewModel;
import com.didi.bike.ebike.data.home.CardRemainInfo;
import com.didi.bike.htw.data.home.HTWCardRemainInfoReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.scrollcard.presenter.HTWBaseScrollCardPresenter;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.webview.WebViewModel;
import com.didichuxing.xpanel.base.XPanelCardData;
import com.didichuxing.xpanel.domestic.models.domesticmisoperation.MisOperationData;

/**
 * 滑动运营卡片
 */
public class HTWScrollCardHomePresenter extends HTWBaseScrollCardPresenter {

    /**
     * onSucc requests card info for the city id from LocationController.l(mContext); onFail does
     * nothing.
     */
    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSucc() {
            requestCardInfo(LocationController.l(mContext));
        }

        @Override
        public void onFail() {
        }
    };

    /**
     * Subscribed under "htw_logout" in onAdd; each logout event goes through removeCard.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> logoutListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String eventKey, BaseEventPublisher.NullEvent nullEvent) {
            onLogoutEvent(eventKey, nullEvent);
        }

        private void onLogoutEvent(String eventKey, BaseEventPublisher.NullEvent nullEvent) {
            removeCard();
        }
    };

    public HTWScrollCardHomePresenter(BusinessContext businessContext, Context context, int bizType, boolean isHome) {
        super(businessContext, context, bizType, isHome);
    }

    /**
     * The last card built from a response with a picture URL; null until then, and read by
     * removeCard and by the next response.
     */
    private XPanelCardData cardData;
    /**
     * Payload wrapped in cardData, replaced on each response that has a picture URL.
     */
    private MisOperationData operationData;

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        ViewModelGenerator.getViewModel(getHost(), LocationViewModel.class).getLocationCityResult().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onLocationResult((LocationInfo) o);
            }

            public void onLocationResult(@Nullable LocationInfo locationInfo) {
                // Requests only when a user is logged in and the result is non-null, using the
                // city id carried by that result.
                if (LoginFacade.isLoginNow() && locationInfo != null) {
                    requestCardInfo(locationInfo.cityId);
                }
            }
        });
        subscribe("htw_logout", logoutListener);
        LoginFacade.addLoginListener(loginListener);
    }

    @Override
    protected void onRemove() {
        // Drops the logout and login registrations; the location observer is not touched here.
        super.onRemove();
        unsubscribe("htw_logout", logoutListener);
        LoginFacade.removeLoginListener(loginListener);
    }

    /**
     * Sends the request whatever the login state, so each caller checks that itself; favorType is
     * fixed at 1.
     */
    private void requestCardInfo(int cityId) {
        HTWCardRemainInfoReq req = new HTWCardRemainInfoReq();
        req.cityId = cityId;

        req.favorType = 1;

        // On success handleCardInfo builds the card; on failure removeCard runs with the last card
        // built.
        HttpManager.getInstance().performRequest(req, new HttpCallback<CardRemainInfo>() {
            @Override
            public void onSuccess(CardRemainInfo o) {
                handleCardInfo(o);
            }

            public void handleCardInfo(final CardRemainInfo info) {

                // A response without a picture URL is dropped and leaves any earlier card as it
                // was; no removal state is checked here.
                if (!hasPicture(info)) {
                    return;
                }

                // 先移除之前的卡片
                if (cardData != null) {
                    ((IScrollCardView) mView).a(cardData);
                }

                // 显示
                operationData = new MisOperationData();
                operationData.title = info.showCondition;
                operationData.uri_img = info.picUrl;
                // The click handler is attached only when h5Url is non-empty; otherwise the card
                // gets a null listener.
                operationData.uri_click_listener = TextUtil.isEmpty(info.h5Url) ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens h5Url in BikeBaseWebActivity with caching and base-parameter
                        // posting off, passing the model under "web_view_model".
                        WebViewModel model = new WebViewModel();
                        model.url = info.h5Url;
                        model.isSupportCache = false;
                        model.isPostBaseParams = false;

                        //跳转
                        Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
                        intent.putExtra("web_view_model", model);
                        mContext.startActivity(intent);
                    }
                };

                // The card id is the response's activityId and its level is 8; the card goes to
                // the view's b method and is kept in cardData.
                XPanelCardData.Builder builder = new XPanelCardData.Builder();
                cardData = builder.id(info.activityId)
                        .object(operationData)
                        .level(8)
                        .build();
                ((IScrollCardView) mView).b(cardData);
            }

            @Override
            public void onFail(int i, String s) {
                removeCard();
            }
        });
    }

    /**
     * Does nothing before the first card has been built.
     */
    private void removeCard() {
        if (cardData != null) {
            ((IScrollCardView) mView).a(cardData);
        }
    }

    /**
     * True only when picUrl is neither null nor empty according to TextUtil.isEmpty.
     */
    private boolean hasPicture(CardRemainInfo info) {
        return isNonEmpty(info.picUrl);
    }

    private boolean isNonEmpty(String picture) {
        return !TextUtil.isEmpty(picture);
    }
}
