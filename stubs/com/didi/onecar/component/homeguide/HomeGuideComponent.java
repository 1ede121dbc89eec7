// Stand-in for the host framework's home-page guide component (host app not here).
package com.didi.onecar.component.homeguide;

public class HomeGuideComponent extends AbsHomeGuideComponent {
}
