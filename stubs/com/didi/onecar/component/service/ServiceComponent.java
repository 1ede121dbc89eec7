// Stand-in for the host framework's ServiceComponent (host app not here).
package com.didi.onecar.component.service;

import com.didi.onecar.component.HostOnlyComponent;

public class ServiceComponent extends HostOnlyComponent {
}
