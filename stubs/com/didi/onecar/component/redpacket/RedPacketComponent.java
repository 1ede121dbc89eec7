// Stand-in for the host framework's RedPacketComponent (host app not here).
package com.didi.onecar.component.redpacket;

import com.didi.onecar.component.HostOnlyComponent;

public class RedPacketComponent extends HostOnlyComponent {
}
