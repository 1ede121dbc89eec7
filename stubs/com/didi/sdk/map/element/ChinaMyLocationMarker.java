// Stand-in for another business's host class that ServiceRegistry registers under MyLocationMarker (host app not here).
package com.didi.sdk.map.element;

public class ChinaMyLocationMarker extends MyLocationMarker {
}
