package com.didi.bike.components.webview;

import android.os.Bundle;

import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

/**
 * Web page that a notification click opens: the page is the intent's "url" extra.
 */
public class BikeWebViewActivity extends FusionWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebViewModel model = new WebViewModel();
        model.url = getIntent().getStringExtra("url");
        getIntent().putExtra(KEY_WEB_VIEW_MODEL, model);
        super.onCreate(savedInstanceState);
    }
}
