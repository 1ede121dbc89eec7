/*
 * Frames the map while an order waits for a response, using bus data carried by the current order.
 * With bus data, the view fits every polyline point. Otherwise it fits to the start point and
 * centers on it. Nothing is published without an order.
 */
package com.didi.bike.components.reset.presenter.impl.ofo;

import android.content.Context;
import android.os.Bundle;

import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

import java.util.ArrayList;
import java.util.List;

public class OfoWaitRspResetMapPresenter extends BaseResetMapPresenter {

    public OfoWaitRspResetMapPresenter(Context context) {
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
        OfoOrder order = OfoOrderHelper.getOrder();
        if (order != null) {
            mModel.includeTags.clear();
            mModel.includePoints.clear();

            // With bus data but a null or empty polyline, no point is added and the view is still
            // published. centerPoint is not reset in that case.
            if (order.getBusData() != null) {
                List<BikeBusProtocolData.OfoGpsPoint> list = order.getBusData().polyline;
                if (list != null && list.size() > 0) {
                    List<LatLng> bikeLatLngList = new ArrayList<>();
                    for (BikeBusProtocolData.OfoGpsPoint ofoGpsPoint : list) {
                        bikeLatLngList.add(new LatLng(ofoGpsPoint.latitude, ofoGpsPoint.longitude));
                    }
                    mModel.includePoints.addAll(bikeLatLngList);
                }
            } else {
                LatLng latLng = new LatLng(order.getStartLat(), order.getStartLng());
                mModel.includePoints.add(latLng);
                mModel.centerPoint = latLng;
            }

            doPublishBestView();
        }
    }
}
