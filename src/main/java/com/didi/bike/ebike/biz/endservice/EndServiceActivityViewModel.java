/*
 * Asks the marketing manager for a paid-gift trigger after a ride ends and exposes the result
 * through live data. The request is sent only when the red-packet feature toggle allows it; a
 * non-null gift is posted to observers, while a disabled toggle, a null result or a failure leaves
 * the live data unchanged.
 */
package com.didi.bike.ebike.biz.endservice;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.biz.appolo.EbikeShowRedPacketFeature;
import com.didi.bike.ebike.biz.market.MarketActivitiesManager;
import com.didi.bike.ebike.data.market.TriggerGiftData;
import com.didi.bike.ebike.data.market.TriggerTypeEnum;

public class EndServiceActivityViewModel extends BaseViewModel {
    private BHLiveData<TriggerGiftData> triggerGiftLiveData = generateLiveData();

    public BHLiveData<TriggerGiftData> getTriggerGiftData() {
        return triggerGiftLiveData;
    }

    public void triggerGiftData() {
        EbikeShowRedPacketFeature redPacketFeature = BikeApollo.getFeature(EbikeShowRedPacketFeature.class);
        // When the toggle is off no request is made, so observers get nothing from this call.
        if (redPacketFeature.allow()) {
            MarketActivitiesManager.getInstance().triggerGift(TriggerTypeEnum.PAID_GIFT, new MarketActivitiesManager.Callback() {
                @Override
                public void onSuccess(Object data) {
                    // The manager's callback delivers an untyped Object, so the result is cast to
                    // TriggerGiftData here before the null check.
                    handleGiftData((TriggerGiftData)data);
                }

                private void handleGiftData(TriggerGiftData data) {
                    if (data != null) {
                        triggerGiftLiveData.postValue(data);
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

}
