// Stand-in for another business's host class that ServiceRegistry registers under ISidebarComponent (host app not here).
package com.didi.sdk.componentspi;

import com.didi.sdk.component.protocol.ISidebarComponent;

public class SidebarComponent implements ISidebarComponent {
}
