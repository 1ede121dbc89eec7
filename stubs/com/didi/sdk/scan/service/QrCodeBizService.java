// Stand-in for the host scanner's business hook that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.scan.service;

import android.content.Context;

/** The host's scanner offers each scanned code to the registered services until one takes it. */
public interface QrCodeBizService {
    /** @return true when the code is this business's and it took it */
    boolean handleResult(Context context, String result);
}
