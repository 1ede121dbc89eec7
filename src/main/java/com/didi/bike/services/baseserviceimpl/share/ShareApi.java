/*
 * Entry point that finds the platform implementation for an OneKeyShareInfo and hands the share to
 * it, or reports ERR_COMM to the callback if none is found.
 */
package com.didi.bike.services.baseserviceimpl.share;

import android.app.Activity;

import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.share.IPlatformShareCallback;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * One key to share api
 */
public class ShareApi {

    private static final String TAG = "ShareApi";

    /**
     * One key to share api
     * @param data one key to share model info
     * @param l share listener
     */
    public static void show(Activity activity, OneKeyShareInfo data, IPlatformShareCallback l) {
        LogHelper.d(TAG, "share show OneKeyShareModel1 model = " + data);
        // A null activity or null data is treated as a caller error and throws, rather than being
        // reported to the callback.
        if (activity == null || data == null) {
            throw new IllegalStateException("Context or OneKeyShareInfo can't be null");
        }

        IPlatform platform;
        // A null platform, which SharePlatform.valueName returns for unknown names, skips the
        // lookup and leads to ERR_COMM.
        platform = data.platform == null ? null : findPlatform(data.platform.platformName());
        if (platform == null) {
            l.onError(ErrorCode.ERR_COMM);
        } else {
            platform.share(activity, data, l);
        }
    }

    private static IPlatform findPlatform(String platformName) {
        IPlatform targetPlatform = null;
        // Providers are loaded through the foundation ServiceLoader on every call, and the first
        // one whose matchPlatform accepts the name wins.
        ServiceLoader<IPlatform> loader = ServiceLoader.load(IPlatform.class);
        if (loader != null) {
            for (IPlatform platform : loader) {
                if (platform.matchPlatform(platformName)) {
                    targetPlatform = platform;
                    break;
                }
            }
        }
        return targetPlatform;
    }

}
