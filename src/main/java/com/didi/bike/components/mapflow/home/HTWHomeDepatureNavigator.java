/*
 * Turns departure-pin events from the map into bike-specific actions. A loading event shows a
 * loading text through the presenter. An address change asks a nearby-bikes view model, scoped to
 * the presenter's host fragment, to refresh around the new point. pause and resume keep a flag
 * that makes doPublish drop events while the navigator is paused.
 */
package com.didi.bike.components.mapflow.home;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.htw.biz.home.NearbyBikesViewModel;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.business.car.model.BusinessProduct;
import com.didi.onecar.component.mapflow.base.departure.AbsDepartureNavigator;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.travel.psnger.model.event.CityChangEvent;

public class HTWHomeDepatureNavigator extends AbsDepartureNavigator {
    protected final BaseBikeHomeMapFlowPresenter mIPresenter;
    private final Context context;

    private NearbyBikesViewModel nearbyBikesViewModel;
    private boolean paused;

    public HTWHomeDepatureNavigator(BaseBikeHomeMapFlowPresenter mIPresenter, Context context) {
        this.mIPresenter = mIPresenter;
        this.context = context;

        // The view model comes from the presenter's host fragment, so it is shared with other
        // users of that fragment's NearbyBikesViewModel.
        nearbyBikesViewModel = ViewModelGenerator.getViewModel(mIPresenter.getHost(), NearbyBikesViewModel.class);
    }

    protected void onBusinessChanged(BusinessProduct businessProduct) {

    }

    protected void onDepartureLoading() {
        TextBuilder infoText = new TextBuilder(context);
        infoText.append(R.string.ofo_map_nearby_loading_bicycle,
                R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
        // The same text is passed as both title and subTitle, so the bubble shows it whichever
        // state the controller is in.
        mIPresenter.showEtaLoadingInfoWindow(infoText.build().toString(), infoText.build().toString());
    }


    protected void onDepartureAddressChanged(DepartureAddress address) {
        Address address_ = address.getAddress();
        // Refreshes with the new departure address's latitude, longitude and city id.
        refreshNearbyBikes(address_.getLatitude(), address_.getLongitude(), address_.getCityId());
    }

    protected void onReset() {
    }

    // 不考虑城市切换
    protected void onCityChanged(CityChangEvent cityChangEvent) {

    }

    private void showNearbyBikeHint(int bikeNum) {
        TextBuilder infoText = new TextBuilder(context);
        // A count of zero shows the no-bicycle text. Any other count shows a generic label, and
        // the number itself is not included.
        if (bikeNum == 0) {
            infoText.append(R.string.ofo_map_nearby_no_bicycle,
                    R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
        } else {
            infoText.append(R.string.ofo_map_nearby_label,
                    R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
        }
        mIPresenter.showInfoWindow(infoText.build().toString());
    }

    @Override
    public void resume() {
        super.resume();
        paused = false;
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }

    public void doPublish(String key, Object value) {
        // Drops the event when the key is empty or the navigator is paused, which covers the time
        // between the presenter leaving home and coming back.
        if (TextUtils.isEmpty(key) || paused) {
            return;
        }
        BaseEventPublisher.getPublisher().publish(key, value);
    }

    private void refreshNearbyBikes(double latitude, double longitude, int cityId) {
        nearbyBikesViewModel.refreshNearby(context, latitude, longitude, cityId);
    }
}
