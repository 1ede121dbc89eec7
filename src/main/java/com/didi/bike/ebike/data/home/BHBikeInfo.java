/*
 * One vehicle in the nearby-vehicles reply. It is exposed to the map flow through the BikeInfo
 * getters, which return the decoded id and coordinates unchanged.
 */
package com.didi.bike.ebike.data.home;

import com.didi.bike.components.mapflow.model.BikeInfo;
import com.google.gson.annotations.SerializedName;

public class BHBikeInfo implements BikeInfo {
    /**
     * A missing key leaves 0, which lies outside the 1–100 range and so marks the value as absent.
     */
    @SerializedName("batteryLevel")
    public int battery; // 剩余电量，1-100，100表示满电，1表示没电，字段缺失时 前端展示方式为 -%

    /**
     * Worked example of the rule: 45 shows 45 minutes, 90 shows 1.5h, and 700 (over 600) shows
     * 10h+.
     */
    @SerializedName("endurance")
    public long endurance; // 可续航时长，单位分钟。可续航时长显示规则：时长大于10小时时，显示“续航10h+”；时长>=1小时，小于10小时，显示续航x.xh（保留一位小数）；时长<1小时，显示续航xx分钟，前端根据数值大小进行单位转化，字段缺失时 前端展示方式为 续航--

    @SerializedName("vehicleId")
    public String id;

    @SerializedName("lat")
    public double lat; // 纬度
    @SerializedName("lng")
    public double lng; // 经度

    /**
     * Decoded as a long that holds the 0/1 flag.
     */
    @SerializedName("canRing")
    public long canRing; // 0:不能响铃 1:支持响铃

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
}
