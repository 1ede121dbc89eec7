// Stand-in for the host framework's info-window component base (host app not here).
package com.didi.onecar.component.infowindow;

public abstract class AbsInfoWindowComponent extends BaseInfoWindowComponent {
}
