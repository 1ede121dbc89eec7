/*
 * Response model for bikes near a location. parse fills the bike list, red-packet areas, labels
 * and a tips URL. adapter turns the bikes into a NearbyBikes list.
 */
package com.didi.ofo.business.model;

import com.didi.bike.htw.data.home.NearbyBikes;
import com.didi.ofo.business.utils.OfoJSONHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfoNearByBicycles extends OfoBaseObject implements INearbyBicycles {
    public int total;
    public ArrayList<OfoBicycle> bicycles;
    public ArrayList<OfoRedPacket> redPackets;
    public List<String> redPacketLabels;
    public String redPacketH5Url;

    @Override
    public void parse(JSONObject jsonObject) {
        this.total = jsonObject.optInt("total");
        JSONArray bicyclesArray = jsonObject.optJSONArray("bicycles");
        if (bicyclesArray != null) {
            OfoJSONHelper<OfoBicycle> helper = new OfoJSONHelper<>();
            OfoBicycle bicycle = new OfoBicycle();
            // OfoJSONHelper receives the array together with an empty OfoBicycle, and the list it
            // returns becomes bicycles.
            this.bicycles = helper.parseJSONArray(bicyclesArray, bicycle);
        }
        JSONArray redPacketsArray = jsonObject.optJSONArray("redPacketAreas");
        if (redPacketsArray != null) {
            OfoJSONHelper<OfoRedPacket> helper = new OfoJSONHelper<>();
            OfoRedPacket redPacket = new OfoRedPacket();
            this.redPackets = helper.parseJSONArray(redPacketsArray, redPacket);
        }
        JSONArray redPacketLabelsArray = jsonObject.optJSONArray("redPacketInfo");
        if (redPacketLabelsArray != null) {
            this.redPacketLabels = OfoJSONHelper.parseJSONArrayString(redPacketLabelsArray);
        }
        // Read from "redPacketTips"; an empty string when the key is missing.
        redPacketH5Url = jsonObject.optString("redPacketTips");
    }

    @Override
    public NearbyBikes adapter() {
        NearbyBikes nearbyBikes = new NearbyBikes();
        // Created even when there are no bicycles, so callers get an empty list rather than null.
        nearbyBikes.bikes = new ArrayList<>();
        // bicycles stays null when the response has no "bicycles" array
        if (bicycles != null) {
            for (OfoBicycle bicycle :
                    bicycles) {
                nearbyBikes.bikes.add(bicycle.adapter());
            }
        }
        return nearbyBikes;
    }
}
