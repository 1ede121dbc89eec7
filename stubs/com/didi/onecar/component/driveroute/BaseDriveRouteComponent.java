// Stand-in for the host framework's route component base (host app not here).
package com.didi.onecar.component.driveroute;

public abstract class BaseDriveRouteComponent extends AbsDriveRouteComponent {
}
