// Stand-in for the host's request parameter service that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.service;

import android.content.Context;

import java.util.Map;

/** The host adds each registered service's parameters to the requests it sends. */
public interface ParamService {
    Map<String, String> getParams(Context context);
}
