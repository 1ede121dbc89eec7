package com.didi.bike.services.baseservice.map.base;

/**
 * 定位信息
 */
public class LocationInfo {
    public double lat = 0;
    public double lng = 0;
    public int cityId = -1;
    public String cityName = "";

    /**
     * Only an exact -1 in either coordinate counts as invalid, so the default 0,0 reports valid.
     */
    public boolean isValid() {
        return !(lat == -1 || lng == -1);
    }
}
