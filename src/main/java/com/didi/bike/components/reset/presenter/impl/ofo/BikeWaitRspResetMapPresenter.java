/*
 * Frames the map while a bike order waits for a response. When shared protocol data exists, the
 * view fits every polyline point. Otherwise it fits to the order's start point and centers on it.
 * Nothing is published without an order.
 */
package com.didi.bike.components.reset.presenter.impl.ofo;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

import java.util.ArrayList;
import java.util.List;

public class BikeWaitRspResetMapPresenter extends BaseResetMapPresenter {

    public BikeWaitRspResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    @Override
    protected void refreshBestView(boolean overlook) {
        Order order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            mModel.includeTags.clear();
            mModel.includePoints.clear();

            // If protocol data exists but its polyline is null or empty, no point is added and the
            // view is still published. centerPoint is not reset in that branch, so it keeps
            // whatever value the model already held.
            if (BikeBusProtocolData.protocolData != null) {
                List<BikeBusProtocolData.OfoGpsPoint> list = BikeBusProtocolData.protocolData.polyline;
                if (list != null && list.size() > 0) {
                    List<LatLng> bikeLatLngList = new ArrayList<>();
                    for (BikeBusProtocolData.OfoGpsPoint ofoGpsPoint : list) {
                        bikeLatLngList.add(new LatLng(ofoGpsPoint.latitude, ofoGpsPoint.longitude));
                    }
                    mModel.includePoints.addAll(bikeLatLngList);
                }
            } else {
                LatLng latLng = new LatLng(order.startLat, order.startLng);
                mModel.includePoints.add(latLng);
                mModel.centerPoint = latLng;
            }

            doPublishBestView();
        }
    }
}
