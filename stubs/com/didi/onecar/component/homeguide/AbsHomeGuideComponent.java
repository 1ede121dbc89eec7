// Stand-in for the host framework's home-page guide component (host app not here).
package com.didi.onecar.component.homeguide;

import com.didi.onecar.component.HostOnlyComponent;

/** The host's first-use guide; it is not rebuilt here. */
public abstract class AbsHomeGuideComponent extends HostOnlyComponent {
}
