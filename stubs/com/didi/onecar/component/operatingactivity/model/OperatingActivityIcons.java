// Stand-in for the host framework's operating-activity icon set (host app not here).
package com.didi.onecar.component.operatingactivity.model;

/** Icons the host's own activity config would supply; there is no such config here. */
public class OperatingActivityIcons {
}
