// Stand-in for the host's hybrid web page activity (see WebActivity).
package com.didi.sdk.fusionbridge;

import com.didi.sdk.webview.WebActivity;

public class FusionWebActivity extends WebActivity {
}
