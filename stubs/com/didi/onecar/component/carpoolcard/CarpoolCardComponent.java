// Stand-in for the host framework's CarpoolCardComponent (host app not here).
package com.didi.onecar.component.carpoolcard;

import com.didi.onecar.component.HostOnlyComponent;

public class CarpoolCardComponent extends HostOnlyComponent {
}
