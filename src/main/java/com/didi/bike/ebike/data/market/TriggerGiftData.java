package com.didi.bike.ebike.data.market;

import com.google.gson.annotations.SerializedName;

/**
 * Red packet to share after a paid trip; an empty activityId means there is none.
 */
public class TriggerGiftData {
    @SerializedName("activityId")
    public String activityId;
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("icon")
    public String icon;
}
