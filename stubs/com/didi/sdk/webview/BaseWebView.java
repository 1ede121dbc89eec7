// Stand-in for the host's web view (Android's WebView, see FusionWebView).
package com.didi.sdk.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.onehybrid.container.FusionWebView;

public class BaseWebView extends FusionWebView {
    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
