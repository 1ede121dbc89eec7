// Stand-in for another business's host class that ServiceRegistry registers under AbsPlatformWebPageProxy (host app not here).
package com.didi.unifiedPay.component.activity;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;

public class CouponsListWebActivityIntent extends AbsPlatformWebPageProxy {
}
