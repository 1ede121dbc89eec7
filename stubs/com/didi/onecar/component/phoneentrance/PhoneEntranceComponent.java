// Stand-in for the host framework's PhoneEntranceComponent (host app not here).
package com.didi.onecar.component.phoneentrance;

import com.didi.onecar.component.HostOnlyComponent;

public class PhoneEntranceComponent extends HostOnlyComponent {
}
