// Stand-in for another business's host class that ServiceRegistry registers under IPushComponent (host app not here).
package com.didi.sdk.push;

import com.didi.sdk.component.protocol.IPushComponent;

public class PushComponent implements IPushComponent {
}
