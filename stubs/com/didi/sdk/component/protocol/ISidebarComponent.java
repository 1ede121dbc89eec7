// Stand-in for the host's ISidebarComponent type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.component.protocol;

public interface ISidebarComponent {
}
