/*
 * Serializable address record whose fields map to JSON keys through Gson's SerializedName. It is
 * built either empty or by copying an Address. getAddress returns the first non-empty text among
 * address, addressDetail and displayName. toString lists every field.
 */
package com.didi.bike.services.baseservice.map.departure;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonAddress implements Serializable {
    /**
     * The JSON key area fills cityId, which stays 0 when the key is absent because the no-arg
     * constructor runs the initializer.
     */
    @SerializedName("area")
    public int cityId = 0;

    @SerializedName("cityname")
    public String cityName;

    @SerializedName("name")
    public String name;

    @SerializedName("to_name")
    public String displayName;

    @SerializedName("to_address")
    public String address;

    @SerializedName("addr")
    public String addressDetail;

    @SerializedName("lat")
    public double latitude;

    @SerializedName("lng")
    public double longitude;

    @SerializedName("uid")
    public String uid;

    @SerializedName("searchid")
    public String searchId;

    @SerializedName("srctag")
    public String srcTag;

    /**
     * Copies from addressParam, but name is never set here and stays null. A null addressParam
     * leaves every field at its default.
     */
    public CommonAddress(Address addressParam) {
        if (addressParam != null) {
            this.cityId = addressParam.cityId;
            this.cityName = addressParam.cityName;
            this.displayName = addressParam.getDisplayName();
            this.address = addressParam.getAddress();
            // Filled from the same getAddress call as address, so both fields start with the same
            // text.
            this.addressDetail = addressParam.getAddress();
            this.latitude = addressParam.latitude;
            this.longitude = addressParam.longitude;
            this.searchId = addressParam.searchId;
            this.srcTag = addressParam.srcTag;
            this.uid = addressParam.uid;
        }
    }

    /**
     * Gson can instantiate through this no-arg constructor, keeping field initializers such as
     * cityId = 0.
     */
    public CommonAddress() {

    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        // Falls back in order: address, then addressDetail, then displayName. For example, address
        // "" with addressDetail "Gate 3" returns "Gate 3". When all are empty, displayName is
        // returned as is, null included.
        if (!TextUtils.isEmpty(address)) {
            return address;
        } else if (!TextUtils.isEmpty(addressDetail)) {
            return addressDetail;
        } else {
            return getDisplayName();
        }
    }

    @Override
    public String toString() {
        return "CommonAddress{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", uid=" + uid +
                ", searchid=" + searchId +
                ", srctag=" + srcTag +
                '}';
    }
}
