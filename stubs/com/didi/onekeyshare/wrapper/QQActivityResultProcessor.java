// Stand-in for another business's host class that ServiceRegistry registers under IActivityResultProcessor (host app not here).
package com.didi.onekeyshare.wrapper;

import com.didi.sdk.component.share.IActivityResultProcessor;

public class QQActivityResultProcessor implements IActivityResultProcessor {
}
