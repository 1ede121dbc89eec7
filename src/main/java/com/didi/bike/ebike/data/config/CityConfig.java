/*
 * Per-city settings that Gson decodes from the server JSON names in the annotations. The class has
 * an implicit no-arg constructor, so the field initializers run and any key missing from the reply
 * keeps the default shown here. Intervals and timeouts are in seconds, and the money fields are in
 * fen.
 */
package com.didi.bike.ebike.data.config;

import com.google.gson.annotations.SerializedName;

public class CityConfig {
    @SerializedName("unlockAdCopy")
    public String[] unlockAds; //开锁(扫码页)顶部广告文案
    @SerializedName("ridingInfoRefreshInterval")
    public int ridingRefreshInterval = 10; //Idle/Unlocking/Riding页面中骑行时间刷新间隔，单位秒
    @SerializedName("ridingOrderCheckInterval")
    public int ridingOrderCheckInterval = 10; //骑行中订单状态查询间隔，单位秒
    @SerializedName("insuranceCopy")
    public String insuranceCopy; //骑行保险提示语
    @SerializedName("lockStatusCheckTimeout")
    public int lockStatusCheckTimeout = 30; //关锁状态查询超时时长，单位秒
    /**
     * The JSON key is unlockStatusCheckTimeout, not unlockTimeout, so a rename must keep the
     * annotation.
     */
    @SerializedName("unlockStatusCheckTimeout")
    public int unlockTimeout = 45; //开锁状态查询超时时长，单位秒
    @SerializedName("isCitySupport")
    public int isCitySupport = 1; //该城市是否在列表支持的城市列表， 0表示不支持，1表示支持
    @SerializedName("operRegionImgUrl")
    public String operRegionImgUrl; //运营区范围背景图的网络地址
    @SerializedName("sesameScoreLimit")
    public int sesameScoreLimit = 650; //芝麻免押分数线
    /**
     * For example, 9900 means 99.00 yuan, and 0 hides the deposit line.
     */
    @SerializedName("tradeDepositAmount")
    public int tradeDepositAmount = 0; // 交易押金,单位分，不为0时显示
    @SerializedName("introduceUnlockTitle")
    public String introduceUnlockTitle; //引导开锁，标题
    @SerializedName("introduceUnlockExplain")
    public String introduceUnlockExplain; //引导开锁，说明
    @SerializedName("introduceUnlockUrl")
    public String introduceUnlockUrl; //引导开锁，链接
    @SerializedName("introduceUnlockDuration")
    public int introduceUnlockDuration = 5; //引导开锁，持续时间，单位天
    @SerializedName("overRegionFee")
    public int overRegionFee; //出运营区费用,单位:分
    /**
     * The JSON key is spelled dispatcherFeeFree. A missing key leaves 0, which the trailing note
     * reads as charged.
     */
    @SerializedName("dispatcherFeeFree")
    public int dispatchFeeFree; //出费用是否免费，0代表收费，1代表免费，可选字段，默认收费

}
