/*
 * Adapts the service-level ShareInfo to an OneKeyShareInfo and passes it to ShareApi.show.
 */
package com.didi.bike.services.baseserviceimpl.share;

import android.app.Activity;
import android.content.Context;

import com.didi.bike.services.baseservice.share.IPlatformShareCallback;
import com.didi.bike.services.baseservice.share.ShareContent;
import com.didi.bike.services.baseservice.share.ShareInfo;
import com.didi.bike.services.baseservice.share.ShareService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(ShareService.class)
public class ShareServiceImpl implements ShareService {
    private Context context;
    private static final String TAG = "ShareServiceImpl";

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void showShare(Activity activity, ShareInfo info, IPlatformShareCallback callback) {

        // Only title, content, url and the image URL are copied; imagePath, imageData and the SMS
        // and QQ fields keep their defaults, so WechatPlatform never sees a local image from this
        // path.
        OneKeyShareInfo share = new OneKeyShareInfo();
        ShareContent shareContent = info.shareContent;
        share.title = shareContent.title;
        share.content = shareContent.content;
        share.url = shareContent.url;
        share.imageUrl = shareContent.image;
        // An unrecognised platform name becomes null, which ShareApi reports to the callback as
        // ERR_COMM.
        share.platform = SharePlatform.valueName(info.platform);
        ShareApi.show(activity, share, callback);
    }
}
