// Stand-in for the host's IHomeSwitchCity type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.app;

public interface IHomeSwitchCity {
}
