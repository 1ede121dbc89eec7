// Stand-in for the host framework's EstimateComponent (host app not here).
package com.didi.onecar.component.estimate;

import com.didi.onecar.component.HostOnlyComponent;

public class EstimateComponent extends HostOnlyComponent {
}
