/*
 * Share targets, each with a numeric code and a name; valueOf maps codes to constants and falls
 * back to UNKNOWN, while valueName maps names and returns null when nothing matches.
 */
package com.didi.bike.services.baseserviceimpl.share;

/**
 * define one key to share platform
 */
public enum SharePlatform {

    WXCHAT_PLATFORM(1,"Wechat"),
    WXMOMENTS_PLATFORM(2,"WechatMoments"),
    UNKNOWN(-1,"");

    private int value = 0;
    private String platformName;
    private SharePlatform(int value,String platformName){
        this.value = value;
        this.platformName = platformName;
    }

    public static SharePlatform valueOf(int value){
        switch (value){
        case 1:
            return WXCHAT_PLATFORM;
        case 2:
            return WXMOMENTS_PLATFORM;
        default:
            return UNKNOWN;
        }
    }

    /**
     * Returns null, not UNKNOWN, for an unmatched name, including UNKNOWN's own empty name;
     * callers must treat null as unsupported.
     */
    public static SharePlatform valueName(String platformName){
            if((WXCHAT_PLATFORM.platformName).equals(platformName)){
                return WXCHAT_PLATFORM;
            }else if((WXMOMENTS_PLATFORM.platformName).equals(platformName)){
                return WXMOMENTS_PLATFORM;
            }
        return null;
    }

    public int value(){
        return this.value;
    }

    public String platformName(){
        return this.platformName;
    }
}
