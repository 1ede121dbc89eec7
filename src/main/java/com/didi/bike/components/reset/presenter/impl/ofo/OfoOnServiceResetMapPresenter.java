/*
 * Keeps the map around an in-progress ride. The fit covers three points: the bike position, taken
 * from the last point of the order's bus-data polyline or else the start point; the user's current
 * location; and the latest position from a sliding event. Each sliding event stores its position,
 * then refreshes only if the map has not been touched in the last 15 seconds. Touch events record
 * the touch time. Both listeners are subscribed in onAdd and removed in onRemove.
 */
package com.didi.bike.components.reset.presenter.impl.ofo;

import android.content.Context;
import android.os.Bundle;

import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.event.OfoOnServiceCarSlidingEvent;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;
import com.didi.onecar.lib.location.LocationController;

import java.util.List;

public class OfoOnServiceResetMapPresenter extends BaseResetMapPresenter {
    /**
     * Latest coordinates from a sliding event. They stay 0 until the first event, and
     * refreshBestView treats 0 as absent.
     */
    private double lat;
    private double lng;
    private String tag;
    // 上一次地图拖拽的时间，总是记录最近一次地图拖拽的时间
    private long lastTouchTime = -1L;

    public OfoOnServiceResetMapPresenter(Context context) {
        super(context);
    }


    private BaseEventPublisher.OnEventListener<OfoOnServiceCarSlidingEvent> slidingListener = new BaseEventPublisher
            .OnEventListener<OfoOnServiceCarSlidingEvent>() {
        @Override
        public void onEvent(String key, OfoOnServiceCarSlidingEvent event) {
            // Stored before the time check, so a skipped event's position is still used by the
            // next refresh.
            tag = event.tag;
            lat = event.lat;
            lng = event.lng;


            // 一定时间未拖拽则会刷新最佳视野，否则不再刷新
            if ((lastTouchTime > 0 && (System.currentTimeMillis() - lastTouchTime) >= 15000L)
                    || lastTouchTime < 0) {
                // Runs when nothing has been touched, or when the last touch is at least 15000 ms
                // old. For example, a touch at 100000 and an event at 110000 give 10000, so there
                // is no refresh. An event at 115000 gives 15000 and refreshes.
                refreshBestView(false);
                // 获取到最佳视野后，重置拖拽的时间
                lastTouchTime = -1;
            }

        }
    };

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> touchListener = new
            BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {

                @Override
                public void onEvent(String key, BaseEventPublisher.NullEvent event) {
                    // Setting this suppresses refreshes from sliding events for the next 15
                    // seconds.
                    lastTouchTime = System.currentTimeMillis();
                }
            };

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        subscribe("ofo_on_service_car_sliding_event", slidingListener);
        subscribe("ofo_touch_map_event", touchListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("ofo_on_service_car_sliding_event", slidingListener);
        unsubscribe("ofo_touch_map_event", touchListener);
    }

    @Override
    protected void refreshBestView(boolean overlook) {
        // An overlook refresh clears the touch time, so the following sliding events refresh again
        // right away.
        if (overlook) {
            lastTouchTime = -1;
        }
        OfoOrder order = OfoOrderHelper.getOrder();
        if (order != null) {
            mModel.includeTags.clear();
            mModel.includePoints.clear();
            mModel.centerPoint = null;

            LatLng bikeLatLng;

            if (order.getBusData() != null) {
                List<BikeBusProtocolData.OfoGpsPoint> list = order.getBusData().polyline;
                if (list != null && list.size() > 0) {
                    BikeBusProtocolData.OfoGpsPoint ofoGpsPoint = list.get(list.size() - 1);
                    bikeLatLng = new LatLng(ofoGpsPoint.latitude, ofoGpsPoint.longitude);
                } else {
                    bikeLatLng = new LatLng(order.getStartLat(), order.getStartLng());
                }
            } else {
                bikeLatLng = new LatLng(order.getStartLat(), order.getStartLng());
            }
            // The user's location is always included, whatever values the location controller
            // returns.
            LatLng userInfo = new LatLng(LocationController.getInstance().getLat(mContext), LocationController.getInstance().getLng(mContext));
            // Positive-only check. Zero means no sliding event has been received yet.
            if (lat > 0 && lng > 0) {
                LatLng bestLatLng = new LatLng(lat, lng);
                mModel.includePoints.add(bestLatLng);
            }
            mModel.includePoints.add(bikeLatLng);
            mModel.includePoints.add(userInfo);

            doPublishBestView();
        }
    }

}
