// Stand-in for the host's share SDK (sharing is not rebuilt here): shows a plain share sheet.
package com.didi.onekeyshare;

import android.support.v4.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.view.fragment.ShareFragment;

public class ShareBuilder {
    public static ShareFragment buildShare(FragmentActivity activity, ShareInfo info, ICallback.IPlatformShareCallback callback) {
        ShareFragment fragment = new ShareFragment();
        fragment.setShare(info, callback);
        fragment.show(activity.getSupportFragmentManager(), "share");
        return fragment;
    }
}
