// Stand-in for the web container's page client: Android's WebViewClient bound to its container.
package com.didi.onehybrid.container;

import android.webkit.WebViewClient;

public class FusionWebViewClient extends WebViewClient {
    protected final HybridableContainer container;

    public FusionWebViewClient(HybridableContainer container) {
        this.container = container;
    }
}
