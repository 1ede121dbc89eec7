// Stand-in for another business's host class that ServiceRegistry registers under AbsPlatformWebPageProxy (host app not here).
package com.didi.sdk.component.web;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;

public class Test2ActionWebActivty extends AbsPlatformWebPageProxy {
}
