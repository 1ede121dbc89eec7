package com.didi.bike.services.baseserviceimpl.share;

import android.content.Context;

import com.didi.bike.services.baseservice.share.IPlatformShareCallback;

/**
 * ShareApi loads implementations with ServiceLoader. The first one whose matchPlatform returns
 * true performs the share.
 */
public interface IPlatform {
    /**
     * Launch share
     * @param context include application context,resource and so on
     * @param info data for share
     * @param l callback of share result
     */
    void share(Context context, OneKeyShareInfo info, IPlatformShareCallback l);

    /**
     * find different platform
     * @param platform platform name
     * @return whether this implementation handles the platform
     */
    boolean matchPlatform(String platform);
}
