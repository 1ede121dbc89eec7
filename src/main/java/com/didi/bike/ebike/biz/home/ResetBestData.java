/*
 * Value holder for the map points to fit and a flag for zooming on the center; the one-argument
 * factory sets the flag to false.
 */
package com.didi.bike.ebike.biz.home;

import com.didi.common.map.model.LatLng;

import java.util.List;

public class ResetBestData {
    public List<LatLng> addrs;
    public boolean zoomCenter;

    public static ResetBestData newResetBestData(List<LatLng> addrs, boolean zoomCenter) {
        return new ResetBestData(addrs, zoomCenter);
    }

    public static ResetBestData newResetBestData(List<LatLng> addrs) {
        return new ResetBestData(addrs, false);
    }

    private ResetBestData(List<LatLng> addrs, boolean zoomCenter) {
        this.addrs = addrs;
        this.zoomCenter = zoomCenter;
    }
}
