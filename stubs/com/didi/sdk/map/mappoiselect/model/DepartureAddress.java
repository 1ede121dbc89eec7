// Stand-in for the host's departure place as the pin selection hands it (a place with its base info).
package com.didi.sdk.map.mappoiselect.model;

import com.didi.sdk.address.address.entity.Address;

public class DepartureAddress {
    private final RpcPoi poi = new RpcPoi();

    public DepartureAddress(Address address) {
        poi.base_info.lat = address.latitude;
        poi.base_info.lng = address.longitude;
        poi.base_info.city_id = address.cityId;
        poi.base_info.displayname = address.displayName;
    }

    public RpcPoi getAddress() {
        return poi;
    }

    public static class RpcPoi {
        public final RpcPoiBaseInfo base_info = new RpcPoiBaseInfo();
    }

    public static class RpcPoiBaseInfo {
        public double lat;
        public double lng;
        public int city_id;
        public String displayname;
    }
}
