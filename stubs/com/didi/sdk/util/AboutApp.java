// Stand-in for another business's host class that ServiceRegistry registers under ISystemUtil (host app not here).
package com.didi.sdk.util;

import com.didi.commoninterfacelib.config.ISystemUtil;

public class AboutApp implements ISystemUtil {
}
