// Stand-in for the host's web page activity: shows the page of the "web_view_model" extra in a title bar and Android's WebView.
package com.didi.sdk.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.didi.onehybrid.container.FusionWebViewClient;
import com.didi.sdk.webview.tool.WebURLWriter;

public class WebActivity extends Activity {
    public static final String KEY_WEB_VIEW_MODEL = "web_view_model";

    protected WebViewModel mFusionWebModel;
    private BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFusionWebModel = (WebViewModel) getIntent().getSerializableExtra(KEY_WEB_VIEW_MODEL);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        WebTitleBar titleBar = new WebTitleBar(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(titleBar);
        webView = new BaseWebView(this);
        webView.setWebViewClient(new FusionWebViewClient(webView));
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (mFusionWebModel != null && mFusionWebModel.url != null) {
            if (!mFusionWebModel.isSupportCache) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            Uri uri = Uri.parse(mFusionWebModel.url);
            if (mFusionWebModel.isAddCommonParam) {
                uri = WebURLWriter.appendUriQuery(uri, WebURLWriter.combineBaseWebInfoAsPairList(this));
            }
            webView.loadUrl(uri.toString());
        }
    }

    public BaseWebView getWebView() {
        return webView;
    }
}
