// Stand-in for the host framework's operation-config component (host app not here).
package com.didi.onecar.component.misconfig;

public class MisConfigComponent extends AbsMisconfigComponent {
}
