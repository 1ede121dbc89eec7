// Stand-in for another business's host class that ServiceRegistry registers under INationTypeComponent (host app not here).
package com.didi.sdk.componentspi;

import com.didi.sdk.nation.INationTypeComponent;

public class NationTypeComponent implements INationTypeComponent {
}
