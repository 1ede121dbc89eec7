// Stand-in for the host framework's StationGuideComponent (host app not here).
package com.didi.onecar.component.stationguide;

import com.didi.onecar.component.HostOnlyComponent;

public class StationGuideComponent extends HostOnlyComponent {
}
