// Stand-in for the host's common request parameters (host app not here).
package com.didi.sdk.util;

import android.content.Context;
import android.os.Build;

import java.util.Map;

public class CommonParamsUtil {
    public static void addCommonParam(Map<String, Object> params, Context context) {
        params.put("appversion", SystemUtil.getVersionName(context));
        params.put("os", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("suuid", SystemUtil.getUUID(context));
    }
}
