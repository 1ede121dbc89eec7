/*
 * Parking spot read from JSON and exposed to the map flow through the ParkInfo getters, each of
 * which returns its field directly with no conversion.
 */
package com.didi.bike.ebike.data.search;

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

    @SerializedName("coordinates")
    public BHLatLng[] coordinates;

    @SerializedName("spotImgUrl")
    public String imageUrl;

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

    /**
     * Returns the array itself, so a caller that changes it changes this spot. It is null when the
     * JSON had no coordinates.
     */
    @Override
    public BHLatLng[] getCoordinates() {
        return coordinates;
    }
}
