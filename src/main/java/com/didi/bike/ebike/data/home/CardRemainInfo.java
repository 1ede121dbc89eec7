/*
 * Card or activity info reply. Every field is a String, including cityId, and any key missing from
 * the JSON stays null.
 */
package com.didi.bike.ebike.data.home;

import com.google.gson.annotations.SerializedName;

public class CardRemainInfo {
    @SerializedName("cityId")
    public String cityId; //城市id
    @SerializedName("cardName")
    public String cardName; //卡片名称
    @SerializedName("cardId")
    public String cardId; //卡片id
    @SerializedName("picUrl")// 免押金图片
    public String picUrl;
    @SerializedName("activityId")// 活动id
    public String activityId;
    @SerializedName("h5Url")
    public String h5Url;
    @SerializedName("showCondition")
    public String showCondition; // 显示作为条件
}
