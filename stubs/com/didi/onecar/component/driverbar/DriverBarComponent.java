// Stand-in for the host framework's DriverBarComponent (host app not here).
package com.didi.onecar.component.driverbar;

import com.didi.onecar.component.HostOnlyComponent;

public class DriverBarComponent extends HostOnlyComponent {
}
