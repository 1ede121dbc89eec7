/*
 * Keeps the map framed on an active bike ride. Each refresh takes the bike position from the last
 * point of the shared protocol polyline, or from the order's start coordinates when there is no
 * polyline. When the order's vehicle coordinates are positive, it adds them as an extra point and
 * as the center. A touch listener records the time of the latest map touch. It is live between
 * onAdd and onRemove, and an overlook refresh resets that time to -1.
 */
package com.didi.bike.components.reset.presenter.impl.ofo;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

import java.util.List;

public class BikeOnServiceResetMapPresenter extends BaseResetMapPresenter {
    /**
     * -1 means no touch has been recorded since the last overlook refresh. Otherwise it holds the
     * epoch milliseconds of the latest touch.
     */
    private long lastTouchTime = -1;

    public BikeOnServiceResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // Must be paired with the unsubscribe in onRemove, using the same listener instance.
        subscribe("ofo_touch_map_event", touchListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("ofo_touch_map_event", touchListener);
    }

    @Override
    protected void refreshBestView(boolean overlook) {
        if (overlook) {
            lastTouchTime = -1;
        }
        Order order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            mModel.includeTags.clear();
            mModel.includePoints.clear();
            // Reset on every refresh so a center from an earlier refresh does not stay when the
            // vehicle coordinates are missing this time.
            mModel.centerPoint = null;

            LatLng bikeLatLng;

            if (BikeBusProtocolData.protocolData != null) {
                List<BikeBusProtocolData.OfoGpsPoint> list = BikeBusProtocolData.protocolData.polyline;
                if (list != null && list.size() > 0) {
                    // The last polyline entry is used as the bike position. An empty or null
                    // polyline falls back to the start coordinates, just like missing protocol
                    // data.
                    BikeBusProtocolData.OfoGpsPoint ofoGpsPoint = list.get(list.size() - 1);
                    bikeLatLng = new LatLng(ofoGpsPoint.latitude, ofoGpsPoint.longitude);
                } else {
                    bikeLatLng = new LatLng(order.startLat, order.startLng);
                }
            } else {
                bikeLatLng = new LatLng(order.startLat, order.startLng);
            }

            // Zero or negative values count as unset. For example, vehicleLat 0 skips this block,
            // so only the bike point is included and centerPoint stays null.
            if (order.vehicleLat > 0 && order.vehicleLng > 0) {
                LatLng bestLatLng = new LatLng(order.vehicleLat, order.vehicleLng);
                mModel.includePoints.add(bestLatLng);
                mModel.centerPoint = bestLatLng;
            }
            mModel.includePoints.add(bikeLatLng);

            doPublishBestView();
        }
    }

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> touchListener = new
            BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent event) {
            // Stored as wall-clock milliseconds. An overlook refresh sets it back to -1.
            lastTouchTime = System.currentTimeMillis();
        }
    };
}
