// Stand-in for another business's host class that ServiceRegistry registers under IMisComponent (host app not here).
package com.didi.sdk.componentspi;

import com.didi.sdk.component.protocol.IMisComponent;

public class MisComponent implements IMisComponent {
}
