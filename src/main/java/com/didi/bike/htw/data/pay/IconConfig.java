/*
 * Gson-mapped entry of an end-of-trip icon list; BikeEndTripActivity shows the activity only when
 * this list is non-empty.
 */
package com.didi.bike.htw.data.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IconConfig implements Serializable {

    @SerializedName("iconName")
    public String iconName;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("jumpUrl")
    public String jumpUrl;
}
