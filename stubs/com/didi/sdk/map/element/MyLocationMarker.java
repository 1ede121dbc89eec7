// Stand-in for the host's MyLocationMarker type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.map.element;

public class MyLocationMarker {
}
