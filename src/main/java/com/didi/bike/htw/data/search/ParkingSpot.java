/*
 * Gson-mapped parking spot that adapts itself to the map component's ParkInfo interface, so map
 * code reads its center, id and outline through the getters.
 */
package com.didi.bike.htw.data.search;

import com.didi.bike.components.mapflow.model.ParkInfo;
import com.didi.bike.services.map.base.BHLatLng;
import com.google.gson.annotations.SerializedName;

public class ParkingSpot implements ParkInfo {

    @SerializedName("spotId")
    public String spotId;
    @SerializedName("centerLat")
    public double lat;
    @SerializedName("centerLng")
    public double lng;
    @SerializedName("spotImgUrl")
    public String imageUrl;
    /**
     * Outline points of the spot; getCoordinates hands back this same array, not a copy.
     */
    @SerializedName("coordinates")
    public BHLatLng[] coordinates;

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLng() {
        return lng;
    }

    @Override
    public String getId() {
        return spotId;
    }

    @Override
    public BHLatLng[] getCoordinates() {
        return coordinates;
    }
}
