// Stand-in for another business's host class that ServiceRegistry registers under IHomeTabComponent (host app not here).
package com.didi.sdk.componentspi;

import com.didi.sdk.component.protocol.IHomeTabComponent;

public class HomeTabComponent implements IHomeTabComponent {
}
