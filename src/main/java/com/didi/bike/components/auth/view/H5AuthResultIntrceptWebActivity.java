/*
 * Displays the server's certification web page and watches each page load. When a URL begins with
 * the callback prefix from INTERCEPT_URL_KEY, its "params" and "sign" query values are published
 * as a "BIKE_AUTH_RESULT_FROM_ALIPAY" event and the activity closes. Any other URL loads as usual
 * through the parent client.
 */
package com.didi.bike.components.auth.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;

import com.didi.bike.components.auth.model.AlipayCertResult;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.utils.LogUtil;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.sdk.webview.BaseWebView;
import com.didi.sdk.webview.WebActivity;

public class H5AuthResultIntrceptWebActivity extends WebActivity {

    public static final String INTERCEPT_URL_KEY = "INTERCEPT_URL_KEY";

    private BaseWebView webView;

    private String interceptUrl;

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before content is set, which is why this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // interceptUrl is read before the client is installed, because every onPageStarted call
        // compares against it.
        interceptUrl = getIntent().getStringExtra(INTERCEPT_URL_KEY);
        initWebView();
        webView.loadUrl(mFusionWebModel.url);
    }

    private void initWebView() {
        webView = getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InterceptWebViewClient(webView));
    }

    private void handleInterceptResult(Uri uri) {
        if (uri != null) {
            String resultParam = uri.getQueryParameter("params");
            String signParam = uri.getQueryParameter("sign");

            AlipayCertResult alipayCertResult = new AlipayCertResult(resultParam, signParam);
            BaseEventPublisher.getPublisher().publish("BIKE_AUTH_RESULT_FROM_ALIPAY", alipayCertResult);
            finish();
        }
    }

    class InterceptWebViewClient extends ToneWebViewClient {

        public InterceptWebViewClient(HybridableContainer container) {
            super(H5AuthResultIntrceptWebActivity.this, container);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // For a callback prefix P, loading P?params=a&sign=b yields resultParam "a" and
            // signParam "b". super is then skipped, so that page is never handled by the parent
            // client.
            if (!TextUtils.isEmpty(url) && url.startsWith(interceptUrl)) {
                LogUtil.debug("devlog", "inter url:" + url);
                handleInterceptResult(Uri.parse(url));
            } else {
                super.onPageStarted(webView, url, favicon);
            }
        }
    }
}
