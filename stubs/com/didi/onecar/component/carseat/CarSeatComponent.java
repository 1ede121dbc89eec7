// Stand-in for the host framework's CarSeatComponent (host app not here).
package com.didi.onecar.component.carseat;

import com.didi.onecar.component.HostOnlyComponent;

public class CarSeatComponent extends HostOnlyComponent {
}
