// Stand-in for the host framework's component view contract (host app not here).
package com.didi.onecar.base;

import android.view.View;

public interface ComponentViewWrapper {
    View getView();
}
