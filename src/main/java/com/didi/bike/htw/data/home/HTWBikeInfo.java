/*
 * One vehicle position from the nearby-vehicles reply, exposed through the BikeInfo interface;
 * toString prints every field.
 */
package com.didi.bike.htw.data.home;

import com.didi.bike.components.mapflow.model.BikeInfo;
import com.google.gson.annotations.SerializedName;

public class HTWBikeInfo implements BikeInfo {
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    /**
     * Filled from the JSON key vehicleId and returned by getId.
     */
    @SerializedName("vehicleId")
    public String id;
    @SerializedName("batteryLevel")
    public int battery;
    @SerializedName("endurance")
    public long endurance;
    @SerializedName("canRing")
    public long canRing;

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
        return id;
    }

    @Override
    public String toString() {
        return "HTWBikeInfo{" +
                "id='" + id + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", battery=" + battery +
                ", endurance=" + endurance +
                ", canRing=" + canRing +
                '}';
    }
}
