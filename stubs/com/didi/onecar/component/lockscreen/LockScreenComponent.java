// Stand-in for the host framework's LockScreenComponent (host app not here).
package com.didi.onecar.component.lockscreen;

import com.didi.onecar.component.HostOnlyComponent;

public class LockScreenComponent extends HostOnlyComponent {
}
