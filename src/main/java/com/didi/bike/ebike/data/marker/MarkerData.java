/*
 * Holder of a latitude, longitude and id; the constructor writes both coordinates to a debug log
 * under the tag morning before storing them.
 */
package com.didi.bike.ebike.data.marker;

import com.didi.bike.services.baseservice.helper.LogHelper;

public class MarkerData {
    public double lat;
    public double lng;
    public String id;

    public MarkerData(double lat, double lng, String id) {
        LogHelper.d("morning","lat is "+ lat+ "lng is"+ lng);
        this.lat = lat;
        this.lng = lng;
        this.id = id;
    }
}
