// Stand-in for the host's web page redirect helper (host app not here).
package com.didi.onecar.business.driverservice.util;

import android.content.Context;
import android.content.Intent;

import com.didi.onecar.base.AppContextHolder;
import com.didi.sdk.webview.WebActivity;
import com.didi.sdk.webview.WebViewModel;

public class DriverServiceRedirectUtil {
    public static void startWebActivity(WebViewModel model) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.KEY_WEB_VIEW_MODEL, model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
