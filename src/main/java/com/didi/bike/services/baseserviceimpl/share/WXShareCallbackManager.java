/*
 * Process-wide holder, created lazily on the first getInstance, for the callback of the most
 * recent WX share; WechatPlatform.sendMessage overwrites it on each send.
 */
package com.didi.bike.services.baseserviceimpl.share;

import com.didi.bike.services.baseservice.share.IPlatformShareCallback;

public class WXShareCallbackManager {
    private IPlatformShareCallback platformListener;

    private static WXShareCallbackManager instance;

    private WXShareCallbackManager() {
    }

    public static WXShareCallbackManager getInstance() {
        if (instance == null) {
            instance = new WXShareCallbackManager();
        }
        return instance;
    }

    public void setPlatformListener(IPlatformShareCallback platformListener) {
        this.platformListener = platformListener;
    }

    /**
     * get listener object
     */
    public IPlatformShareCallback getCallbackListener() {
        return platformListener;
    }
}
