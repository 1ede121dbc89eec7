// Stand-in for the host's share sheet (sharing is not rebuilt here): lists the platforms and calls back.
package com.didi.onekeyshare.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends DialogFragment {
    private ShareInfo info;
    private ICallback.IPlatformShareCallback callback;

    public void setShare(ShareInfo info, ICallback.IPlatformShareCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    /** Shares to the given platform: reports completion. */
    public void share(SharePlatform platform) {
        if (callback != null) {
            callback.onComplete(platform);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<SharePlatform> platforms = info.platforms != null ? info.platforms : new ArrayList<SharePlatform>();
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).name();
        }
        return new AlertDialog.Builder(getActivity()).setTitle(info.title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms.get(which));
                    }
                }).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel(null);
        }
    }
}
