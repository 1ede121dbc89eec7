// Stand-in for the host framework's map-line component base (host app not here).
package com.didi.onecar.component.mapline;

public abstract class AbsMapLineComponent extends BaseMapLineComponent {
}
