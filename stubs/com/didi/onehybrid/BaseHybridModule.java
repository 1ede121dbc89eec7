// Stand-in for the web container's bridge module base: a module serves the pages of one container.
package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

public class BaseHybridModule {
    public BaseHybridModule(HybridableContainer container) {
    }
}
