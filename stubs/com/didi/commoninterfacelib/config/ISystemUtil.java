// Stand-in for the host's ISystemUtil type that ServiceRegistry registers providers under (host app not here).
package com.didi.commoninterfacelib.config;

public interface ISystemUtil {
}
