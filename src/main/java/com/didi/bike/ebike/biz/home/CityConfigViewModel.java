/*
 * Starts the city and region requests for the home page and turns their callbacks into live data.
 * The live data carries a dispatch-fee model, a region-loaded signal and the message-board type to
 * show. The city id is saved to storage before the request is sent.
 */
package com.didi.bike.ebike.biz.home;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.biz.msgboard.StreamMessageManager;
import com.didi.bike.ebike.biz.msgboard.StreamMessageType;
import com.didi.bike.ebike.data.config.CityConfig;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.onecar.base.BaseEventPublisher;

/**
 * Data model for city config
 */
public class CityConfigViewModel extends BaseViewModel {
    private BHLiveData<Boolean> regionLiveData = generateLiveData();
    private BHLiveData<CityConfigModel> cityConfigLiveData = generateLiveData();

    //消息显示类型
    private BHLiveData<StreamMessageType> messageTypeLiveData = generateLiveData();

    /**
     * Every update goes through postValue, so observers receive it later on the main thread,
     * whichever thread the HTTP callback runs on.
     */
    public void getCityConfigOpRegionConfig(final Context context, final int cityId, final double lat, final double lng) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        storageService.putInt("key_city_id", cityId);

        CityConfigManager.getInstance().requestCityConfig(context, cityId, lat, lng, new CityConfigManager.Callback() {
            @Override
            public void onHomeMessageGet() {
                checkAndShowHomeMessage(context);
            }

            @Override
            public void onCityConfigGet(CityConfig config) {
                CityConfigModel model = new CityConfigModel();
                model.cityId = cityId;

                // 0 maps to fee-free and 1 to not fee-free. Any other value posts null, the same
                // value a failure leaves, so observers see no config.
                if (config.dispatchFeeFree == 0) {
                    model.isDispatchFeeFree = true;
                    cityConfigLiveData.postValue(model);
                } else if (config.dispatchFeeFree == 1) {
                    model.isDispatchFeeFree = false;
                    cityConfigLiveData.postValue(model);
                } else {
                    cityConfigLiveData.postValue(null);
                }

                // Published right after postValue, so subscribers to this event can run before
                // live data observers receive the new model.
                BaseEventPublisher.getPublisher().publish("bh_event_city_config_get", null);
            }

            @Override
            public void onRegionGet() {
                regionLiveData.postValue(true);
            }

            // Posts null only when no model has been set yet. An earlier successful model
            // therefore survives a failed refresh, while observers still get a value when the
            // first request fails.
            @Override
            public void onFail() {
                if (cityConfigLiveData.getValue() == null) {
                    cityConfigLiveData.postValue(null);
                }
            }
        });
    }

    public BHLiveData<Boolean> getRegionModel() {
        return regionLiveData;
    }

    public MutableLiveData<CityConfigModel> getCityConfigModel() {
        return cityConfigLiveData;
    }

    /**
     * Runs on each onHomeMessageGet, so one request can post the message type twice.
     */
    public void checkAndShowHomeMessage(Context context) {
        postMessageType(StreamMessageManager.getInstance().getMessageType(context));
    }

    private void postMessageType(StreamMessageType type) {
        messageTypeLiveData.postValue(type);
    }
}
