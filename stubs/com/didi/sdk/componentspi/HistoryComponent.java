// Stand-in for another business's host class that ServiceRegistry registers under IHistoryComponent (host app not here).
package com.didi.sdk.componentspi;

import com.didi.sdk.component.protocol.IHistoryComponent;

public class HistoryComponent implements IHistoryComponent {
}
