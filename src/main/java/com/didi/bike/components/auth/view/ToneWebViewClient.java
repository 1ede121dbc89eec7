package com.didi.bike.components.auth.view;

import android.app.Activity;

import com.didi.onehybrid.container.FusionWebViewClient;
import com.didi.onehybrid.container.HybridableContainer;

/**
 * Page client of the auth web pages, bound to the page's container.
 */
public class ToneWebViewClient extends FusionWebViewClient {

    public ToneWebViewClient(Activity activity, HybridableContainer container) {
        super(container);
    }
}
