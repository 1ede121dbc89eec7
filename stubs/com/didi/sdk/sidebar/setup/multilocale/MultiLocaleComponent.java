// Stand-in for another business's host class that ServiceRegistry registers under IMultiLocaleComponent (host app not here).
package com.didi.sdk.sidebar.setup.multilocale;

import com.didi.sdk.component.protocol.IMultiLocaleComponent;

public class MultiLocaleComponent implements IMultiLocaleComponent {
}
