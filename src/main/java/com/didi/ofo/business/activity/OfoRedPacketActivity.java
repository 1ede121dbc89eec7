/*
 * Full-screen screen that loads a red-packet web page, passing the amount from the launching
 * intent as a URL parameter. onCreate reads the amount before initViews because initViews ends by
 * loading the page, which needs both the views and redAmount. A custom web client shows the
 * progress bar while a page loads and swaps the web view for an error panel on failure;
 * connection-type failures make that panel tappable to retry. Back and the close button both leave
 * through closeActivity.
 */
package com.didi.ofo.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.FusionWebViewClient;
import com.didi.sdk.util.NetUtil;
import com.didi.sdk.util.ToastHelper;

import java.util.HashMap;

public class OfoRedPacketActivity extends Activity {

    public static final String KEY_RED_AMOUNT = "key_red_amount";

    private FusionWebView webView;
    private ProgressBar progressBar;
    private View errorView;
    private ImageView errorImage;
    private TextView errorText;
    private ImageView closeButton;
    /**
     * Stays 0 when the intent has no extras or the key is missing, and is then sent as a redAmount
     * of 0.
     */
    private int redAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBars();
        setContentView(R.layout.ofo_activity_redpacket);
        readRedAmount();
        initViews();
    }

    private void setTranslucentBars() {
        // The translucent status and navigation flags need API 19 or later; older versions keep
        // normal bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void readRedAmount() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            redAmount = intent.getExtras().getInt(KEY_RED_AMOUNT);
        }
    }

    private void initViews() {
        webView = (FusionWebView) findViewById(R.id.ofo_act_red_webview);
        progressBar = (ProgressBar) findViewById(R.id.ofo_estimate_web_progress);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        errorView = findViewById(R.id.ofo_errorView);
        errorImage = (ImageView) findViewById(R.id.ofo_imgError);
        errorText = (TextView) findViewById(R.id.ofo_txtError);
        closeButton = (ImageView) findViewById(R.id.ofo_btn_close);
        closeButton.setOnClickListener(closeClickListener);
        webView.setWebViewClient(new FusionWebViewClient(webView){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Once the activity is finishing, a late error callback changes no views and shows
                // no toast.
                if (!isFinishing()) {
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);

                    // Not-found and timeout show a fixed message and clear any retry listener left
                    // by an earlier failure; host lookup, connect, proxy-auth and every other code
                    // use the retry view.
                    if (errorCode == ERROR_FILE_NOT_FOUND) {
                        errorImage.setImageResource(R.drawable.icon_webview_error_notfound);
                        errorText.setText(R.string.webview_error_notfound);
                        errorView.setOnClickListener(null);
                    } else if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_PROXY_AUTHENTICATION) {
                        showConnectFailView();
                    } else if (errorCode == ERROR_TIMEOUT) {
                        errorImage.setImageResource(R.drawable.icon_webview_error_busy);
                        errorText.setText(R.string.webview_error_busy);
                        errorView.setOnClickListener(null);
                    } else {
                        showConnectFailView();
                    }
                    errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    ToastHelper.showLongInfo(getApplicationContext(), R.string.car_net_fail_tip);
                }
            }
        });
        loadRedPacketPage(webView);
    }

    private void showConnectFailView() {
        errorImage.setImageResource(R.drawable.icon_webview_error_busy);
        errorText.setText(R.string.webview_error_connectfail);
        errorView.setOnClickListener(retryClickListener);
        // Only the panel takes the tap; the image and text are made non-clickable so touches reach
        // errorView's retry listener.
        errorImage.setClickable(false);
        errorText.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    };

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        // Time of the last accepted retry in milliseconds; starting at 0 lets the first tap pass
        // the 3000 ms check.
        private long lastClickTime = 0;
        @Override
        public void onClick(View view) {
            // Without connectivity only a toast appears, the panel stays up, and the tap does not
            // count toward the throttle.
            if (!NetUtil.isAvailable(getApplicationContext())) {
                ToastHelper.showLongInfo(getApplicationContext(), R.string.car_net_fail_tip);
                return;
            }

            long nowClickTime = System.currentTimeMillis();
            // Taps within 3000 ms of the last accepted one are ignored; with taps at 10000, 11500
            // and 13100 ms, the first and third act and the second does nothing.
            if (nowClickTime - lastClickTime > 3000) {
                if (webView.canGoBack()) {
                    webView.goBack();// 返回前一个页面
                } else {
                    // On about:blank the red-packet URL is built and loaded again; any other page
                    // is simply reloaded.
                    if (webView.getUrl().equals("about:blank")) {
                        loadRedPacketPage(webView);
                    } else {
                        webView.reload();
                    }
                }
                // The panel is hidden before the new load reports back, so a repeat failure brings
                // it back through onReceivedError.
                webView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                lastClickTime = nowClickTime;
            }
        }
    };

    private void loadRedPacketPage(FusionWebView webView) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("redAmount", redAmount);
        String url = OfoH5Url.getUrl(getApplicationContext(), OfoH5Url.getRedPacketUrl(), map);
        // If OfoH5Url yields an empty URL, nothing loads and the views keep their current
        // visibility.
        if (!TextUtils.isEmpty(url)) {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }
}
