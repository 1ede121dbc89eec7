// Stand-in for the host's AbsPlatformWebPageProxy type that ServiceRegistry registers providers under (host app not here).
package com.didi.commoninterfacelib.web;

public abstract class AbsPlatformWebPageProxy {
}
