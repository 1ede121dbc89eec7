// Stand-in for the host framework's NewFormComponent (host app not here).
package com.didi.onecar.component.newform;

import com.didi.onecar.component.HostOnlyComponent;

public class NewFormComponent extends HostOnlyComponent {
}
