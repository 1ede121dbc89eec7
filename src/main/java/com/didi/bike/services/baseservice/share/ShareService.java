/*
 * Share entry point: shows sharing for a ShareInfo from an Activity and reports the outcome to an
 * IPlatformShareCallback.
 */
package com.didi.bike.services.baseservice.share;

import android.app.Activity;

import com.didi.bike.services.baseservice.Service;

public interface ShareService extends Service {

    void showShare(Activity activity, ShareInfo shareInfo, IPlatformShareCallback callback);
}
