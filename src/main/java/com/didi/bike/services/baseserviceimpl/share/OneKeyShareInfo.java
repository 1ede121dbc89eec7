package com.didi.bike.services.baseserviceimpl.share;

import android.graphics.Bitmap;

import java.io.Serializable;

public class OneKeyShareInfo implements Serializable{

    public SharePlatform platform = SharePlatform.UNKNOWN;//share to platform(WXCHAT_PLATFORM,WXMOMENTS_PLATFORM)
    public String title = "";// title in share
    public String content = "";// description in share
    /**
     * When this is empty, WechatPlatform shares text or an image instead of a web page.
     */
    public String url;
    /**
     * Takes precedence over imagePath and imageData, and is downloaded before sending.
     */
    public String imageUrl; //image url of internet address
    public String imagePath; //image url of SD card
    /**
     * WechatPlatform recycles this bitmap when it is sent as an image without a url.
     */
    public Bitmap imageData;// image data
    public String phone = "";//phone number to send(SMS)
    public String smsMessage = "";//sending message(SMS)
    public String customName = "";//customer's name(QQ)
    @Override
    public String toString() {
        return "OneKeyShareInfo{" +
                "platform=" + platform +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", imageData=" + imageData +
                ", phone='" + phone + '\'' +
                ", smsMessage='" + smsMessage + '\'' +
                ", customName='" + customName + '\'' +
                '}';
    }
}
