package com.didi.bike.htw.data.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One share entry of the end-trip activity. url also names the entry (findShareConfig); icon is
 * the image shown in the share, iconUrl the one in the activity list.
 */
public class ShareConfig implements Serializable {
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("icon")
    public String icon;
    @SerializedName("iconName")
    public String iconName;
    @SerializedName("iconUrl")
    public String iconUrl;
}
