/*
 * Shows one operation card, built from a card-remaining-info response, in the ebike home
 * scroll-card panel. onAdd hands a city-change listener to BaseEventPublisher, subscribes a logout
 * listener, adds a login listener and observes the location-city result; onRemove undoes the first
 * three. A successful login or any location-city update calls requestRemainInfo, which sends a
 * request only while a user is logged in. A response with a picture URL becomes an XPanelCardData
 * that is given to the view and remembered in cardData. A logout or a failed request passes that
 * remembered card to the view's a method.
 */
package com.didi.bike.components.xpanel;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.data.home.BHCardRemainInfoReq;
import com.didi.bike.ebike.data.home.CardRemainInfo;
import com.didi.bike.htw.biz.home.LocationViewModel;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.scrollcard.presenter.BaseScrollCardPresenter;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.webview.WebViewModel;
import com.didi.travel.psnger.model.event.CityChangEvent;
import com.didichuxing.xpanel.base.XPanelCardData;
import com.didichuxing.xpanel.domestic.models.domesticmisoperation.MisOperationData;

/**
 * 滑动运营卡片
 */
public class BHScrollCardHomePresenter extends BaseScrollCardPresenter {

    /**
     * Forwards each event to onCityChanged, whose body is empty, so a city event does not by
     * itself change the card.
     */
    private BaseEventPublisher.OnEventListener<CityChangEvent> cityChangeListener = new BaseEventPublisher.OnEventListener<CityChangEvent>() {

        @Override
        public void onEvent(String eventKey, CityChangEvent cityChangEvent) {
            onCityChanged(eventKey, cityChangEvent);
        }

        private void onCityChanged(String eventKey, CityChangEvent cityChangEvent) {
        }
    };

    /**
     * onSucc runs requestRemainInfo, so a card can appear once the user signs in; onFail does
     * nothing.
     */
    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {

        @Override
        public void onSucc() {
            requestRemainInfo();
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

    /**
     * The last card built from a response that had a picture URL; null until the first such
     * response, and read by removeCard and by the next response.
     */
    private XPanelCardData cardData;
    /**
     * Payload wrapped inside cardData, replaced with a new object on every response that has a
     * picture URL.
     */
    private MisOperationData operationData;


    public BHScrollCardHomePresenter(BusinessContext businessContext, Context context, int bizType, boolean isHome) {
        super(businessContext, context, bizType, isHome);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Keyed on "event_home_city_changed"; onRemove passes the same key and listener object
        // back to BaseEventPublisher.
        BaseEventPublisher.a().a("event_home_city_changed", cityChangeListener);
        subscribe("htw_logout", logoutListener);
        LoginFacade.addLoginListener(loginListener);

        // Every location-city result triggers a new request; the LocationInfo value is not read,
        // because requestRemainInfo takes the city id from LocationController.l instead.
        ViewModelGenerator.getViewModel(getHost(), LocationViewModel.class).getLocationCityResult().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onLocationResult((LocationInfo) o);
            }

            public void onLocationResult(@Nullable LocationInfo locationInfo) {
                requestRemainInfo();
            }
        });
    }

    @Override
    protected void onRemove() {
        // Releases the city, logout and login registrations made in onAdd; the location observer
        // is not touched here.
        super.onRemove();
        BaseEventPublisher.a().c("event_home_city_changed", cityChangeListener);
        unsubscribe("htw_logout", logoutListener);
        LoginFacade.removeLoginListener(loginListener);
    }

    /**
     * Sends nothing while no user is logged in; the request carries the city id from
     * LocationController.l(mContext), favorType 1 and productId 251.
     */
    private void requestRemainInfo() {
        if (LoginFacade.isLoginNow()) {
            BHCardRemainInfoReq req = new BHCardRemainInfoReq();
            req.cityId = LocationController.l(mContext);
            req.favorType = 1;
            req.productId = 251;
            // On success handleRemainInfo builds the card; on failure removeCard runs with
            // whatever card was built last.
            HttpManager.getInstance().performRequest(req, new HttpCallback<CardRemainInfo>() {
                @Override
                public void onSuccess(CardRemainInfo o) {
                    handleRemainInfo(o);
                }

                public void handleRemainInfo(final CardRemainInfo info) {

                    // A response without a picture URL, or one arriving once mRemoved is set, is
                    // dropped and leaves any earlier card as it was.
                    if (!hasPicture(info) || mRemoved) {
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
                    // The click handler is attached only when h5Url is non-empty; otherwise the
                    // card gets a null listener.
                    operationData.uri_click_listener = TextUtil.isEmpty(info.h5Url) ? null : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens h5Url in BikeBaseWebActivity with caching and base-parameter
                            // posting turned off, passing the model under "web_view_model".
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

                    // The card id is the response's activityId and its level is 8; the built card
                    // goes to the view's b method and is kept in cardData for the next response or
                    // removal.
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

    }

    /**
     * Does nothing before the first card has been built, for example on a logout that comes before
     * any successful response.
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
