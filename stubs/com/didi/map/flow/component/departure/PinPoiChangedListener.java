// Stand-in for the map flow's departure pin listener (the map scene stand-in calls it).
package com.didi.map.flow.component.departure;

import com.didi.common.map.model.LatLng;
import com.didi.map.model.PinPoi;

public interface PinPoiChangedListener {
    void onStartDragging();

    void onPinLoading(LatLng latLng);

    void onPinPoiChanged(PinPoi poi);

    void onRequestLocationInfo();

    void onPinCityChanged(PinPoi poi);
}
