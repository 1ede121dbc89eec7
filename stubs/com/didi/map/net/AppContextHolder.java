// Stand-in for the map SDK's application context holder: the same as the host framework's.
package com.didi.map.net;

public class AppContextHolder extends com.didi.onecar.base.AppContextHolder {
}
