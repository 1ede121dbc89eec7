// Stand-in for the web container's host of a page (the host's web container is not here; Android's WebView is).
package com.didi.onehybrid.container;

import android.app.Activity;

public interface HybridableContainer {
    Activity getActivity();
}
