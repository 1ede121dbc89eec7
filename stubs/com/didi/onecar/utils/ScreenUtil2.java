// Stand-in for the host's display unit helper under its other name (host app not here).
package com.didi.onecar.utils;

public class ScreenUtil2 extends DisplayUtil {
}
