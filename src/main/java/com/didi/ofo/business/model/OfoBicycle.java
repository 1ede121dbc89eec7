/*
 * Model for one bicycle: parse reads bicycleNo, latitude and longitude, and adapter copies them
 * into an HTWBikeInfo; name is never filled by parse.
 */
package com.didi.ofo.business.model;

import com.didi.bike.htw.data.home.HTWBikeInfo;

import org.json.JSONObject;

public class OfoBicycle extends OfoBaseObject implements IHTWBikeInfoAdapter {
    public String bicycleNo;
    public String name;
    public double lat;
    public double lng;

    @Override
    protected void parse(JSONObject jsonObject) {
        this.bicycleNo = jsonObject.optString("bicycleNo");
        // optDouble gives NaN when a coordinate is missing.
        this.lat = jsonObject.optDouble("latitude");
        this.lng = jsonObject.optDouble("longitude");
    }


    @Override
    public HTWBikeInfo adapter() {
        HTWBikeInfo htwBikeInfo = new HTWBikeInfo();
        htwBikeInfo.id = bicycleNo;
        htwBikeInfo.lat = lat;
        htwBikeInfo.lng = lng;
        return htwBikeInfo;
    }
}
