// Stand-in for the host's web URL helper: the base web info (platform, app version, position, city) as query parameters.
package com.didi.sdk.webview.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Pair;

import com.didi.onecar.lib.location.LocationController;

import java.util.ArrayList;
import java.util.List;

public class WebURLWriter {
    public static Uri appendUriQuery(Uri uri, List<Pair<String, String>> params) {
        Uri.Builder builder = uri.buildUpon();
        for (Pair<String, String> param : params) {
            builder.appendQueryParameter(param.first, param.second);
        }
        return builder.build();
    }

    public static List<Pair<String, String>> combineBaseWebInfoAsPairList(Context context) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(Pair.create("platform", "android"));
        try {
            params.add(Pair.create("appversion",
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            params.add(Pair.create("appversion", ""));
        }
        LocationController location = LocationController.getInstance();
        params.add(Pair.create("lat", String.valueOf(location.getLat(context))));
        params.add(Pair.create("lng", String.valueOf(location.getLng(context))));
        params.add(Pair.create("city_id", String.valueOf(LocationController.getCityId(context))));
        return params;
    }
}
