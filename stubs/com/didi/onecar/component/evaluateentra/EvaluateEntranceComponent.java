// Stand-in for the host framework's EvaluateEntranceComponent (host app not here).
package com.didi.onecar.component.evaluateentra;

import com.didi.onecar.component.HostOnlyComponent;

public class EvaluateEntranceComponent extends HostOnlyComponent {
}
