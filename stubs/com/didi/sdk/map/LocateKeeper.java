// Stand-in for the host's LocateKeeper type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.map;

public class LocateKeeper {
}
