/*
 * Shows a hybrid web page on the home screen, inflating its real layout lazily through a view stub
 * on the first show. show resets the close button and error panel, then loadModel loads the URL,
 * or reloads on retry, and starts a five-second timer that reveals the close button when close is
 * enabled and the page has not finished. The inner client toggles the loading bar, blocks network
 * images while loading, cancels the timer on finish and shows a matching error panel on errors.
 * hide stops loading, blanks the page, hides the root and fires the pending close callback once.
 */
package com.didi.bike.components.ofohomeweb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.onecar.component.homeweb.model.HomeWebModel;
import com.didi.onecar.utils.LogUtil;
import com.didi.onecar.utils.StringHelper;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.FusionWebViewClient;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.sdk.webview.WebViewModel;

public class FusionHomeWebView implements View.OnClickListener, HomeWebView{
    private View rootView; // the view stub until inflated, then the inflated view
    private FusionWebView webView;
    private View errorView;
    private View errorButton;
    private ViewStub viewStub;
    private ImageView errorImage;
    private TextView errorText;
    private ImageView closeButton;
    private ProgressBar loadingBar;

    /**
     * Set by the presenter; when false, neither the timeout nor an error makes the close button
     * visible.
     */
    private boolean closeEnabled = true;
    /**
     * Guards initView so the stub is inflated only once.
     */
    private boolean viewInitialized = false;

    /**
     * Held from show until hide, then cleared so it runs at most once.
     */
    private HomeWebModel.HomeWebCloseCallback closeCallback;

    /**
     * Interval equals duration, so only onFinish matters: five seconds after start the close
     * button appears unless onPageFinished cancelled the timer.
     */
    CountDownTimer timeoutTimer = new CountDownTimer(5000, 5000) {

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // 超时5s后显示关闭按钮
            if (closeEnabled) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    };
    public FusionHomeWebView(Context context) {
        // Inflated with no parent; the stub itself is returned by getView until the first show
        // replaces it.
        this.viewStub = (ViewStub) LayoutInflater.from(context).inflate(R.layout.oc_home_fusion_web_view_stub, null);
        rootView = viewStub;
    };

    /**
     * initialize someview such as webview
     */
    protected void initView() {
        // ViewStub.inflate needs the stub to sit in a parent, so getView's result must be attached
        // before the first show.
        rootView = viewStub.inflate();
        webView = (FusionWebView) rootView.findViewById(R.id.oc_home_web_base_view);
        closeButton = (ImageView) rootView.findViewById(R.id.oc_home_web_close);
        errorView = rootView.findViewById(R.id.oc_home_web_error);
        errorButton = rootView.findViewById(R.id.oc_home_web_error_btn);
        errorImage = (ImageView) rootView.findViewById(R.id.oc_home_web_error_img);
        errorText = (TextView) rootView.findViewById(R.id.oc_home_web_error_txt);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.oc_home_web_loading);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new HomeWebViewClient(webView));
        webView.clearCache(true);
    }

    private void showNotFoundError(){
        errorImage.setImageResource(R.drawable.icon_webview_error_notfound);
        errorText.setText(R.string.webview_error_notfound);
        // Not-found and busy errors offer no retry; only the connect-failure screen wires the
        // button back to onClick.
        errorButton.setOnClickListener(null);
    }

    private void showBusyError(){
        errorImage.setImageResource(R.drawable.icon_webview_error_busy);
        errorText.setText(R.string.webview_error_busy);
        errorButton.setOnClickListener(null);
    }

    private void showConnectFailError(){
        errorImage.setImageResource(R.drawable.icon_webview_error_connectfail);
        errorText.setText(R.string.webview_error_connectfail);
        errorButton.setOnClickListener(this);
    }

    /**
     * 加载资源
     *
     * @param model 新的data
     */
    private void loadModel(
            WebViewModel model) {
        // Example: calling show with the same non-empty URL that is already loaded in a visible
        // web view returns early, so there is no reload and no new timer.
        if (model != null && webView.isShown()) {
            String newUrl = model.url;
            //如果url相同，测忽略
            if (!StringHelper.isEmpty(newUrl) && newUrl.equals(webView.getUrl())) {
                return;
            }
        }
        webView.setVisibility(View.VISIBLE);
        // A null model comes only from the retry button and reloads the current page.
        if (model == null) {
            webView.reload();
        } else {
            webView.loadUrl(model.url);
        }
        //若closeButton没有显示，那么开启下一次关闭按钮的显示
        if (closeButton.getVisibility() == View.GONE) {
            timeoutTimer.start();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * 显示
     */
    @Override
    public void show(final WebViewModel webViewModel, final HomeWebModel.HomeWebOnCloseClick closeClickListener,
                     HomeWebModel.HomeWebCloseCallback closeCallback) {
        // A null model is logged and ignored, leaving the view uninitialized if it was never
        // shown.
        if(webViewModel == null) {
            LogUtil.log("HomeWebView can't use null webViewModel,please check the model again");
            return;
        }
        if (!viewInitialized) {
            initView();
            viewInitialized = true;
        }

        this.closeCallback = closeCallback;
        // 添加关闭按钮监听
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();

                if (closeClickListener != null) {
                    closeClickListener.onCloseClick();
                }
            }
        });

        if (closeButton.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.GONE);
        }

        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
        rootView.setVisibility(View.VISIBLE);
        loadModel(webViewModel);
    }

    @Override
    public void hide() {
        // webView is null until the first show; loading empty HTML replaces the old page's
        // content.
        if(webView!=null){
            webView.stopLoading();
            webView.loadData("", "text/html", "utf-8");
        }
        rootView.setVisibility(View.GONE);

        // Runs the callback from the latest show once, then drops it so another hide does not
        // repeat it.
        if (closeCallback != null) {
            closeCallback.onCloseCallBack();
            closeCallback = null;
        }
    }

    @Override
    public void setCloseEnable(boolean hasClose) {
        this.closeEnabled = hasClose;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.oc_home_web_error_btn) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (webView != null) {
                loadModel(null);
            }
        }
    }

    /**
     * 自定义
     */
    public class HomeWebViewClient extends FusionWebViewClient {

        public HomeWebViewClient(HybridableContainer container) {
            super(container);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // On any error the close button is shown at once when enabled, without waiting for the
            // timer.
            if (closeEnabled) {
                closeButton.setVisibility(View.VISIBLE);
            }

            LogUtil.log("HomeWebViewClient:onReceivedError,errorCode=" + errorCode);
            // -14 selects not-found, -8 busy, and -2, -6, -5 or any other code the retryable
            // connect-failure screen.
            if (errorCode == -14) {
                showNotFoundError();
            } else if (errorCode == -2 || errorCode == -6 || errorCode == -5) {
                showConnectFailError();
            } else if (errorCode == -8) {
                showBusyError();
            } else {
                showConnectFailError();
            }

            errorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The timer is cancelled here, so the close button appears after five seconds only
            // when the page has not finished by then.
            super.onPageFinished(view, url);
            //取消超时计时器
            timeoutTimer.cancel();
            //隐藏加载进度条
            loadingBar.setVisibility(View.GONE);
            //第二次进来是为了把禁用图片加载功能取消掉
            final WebSettings webSettings = webView.getSettings();
            // Undoes the image block set in onPageStarted, letting images load once the page is
            // done.
            webSettings.setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap
                favicon) {
            super.onPageStarted(view, url, favicon);
            loadingBar.setVisibility(View.VISIBLE);
            // 屏蔽图片网络加载功能
            WebSettings webSettings = webView.getSettings();
            webSettings.setBlockNetworkImage(true);
        }
    }
}
