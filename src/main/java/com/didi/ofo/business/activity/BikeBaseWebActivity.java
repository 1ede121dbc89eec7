/*
 * Web container activity that sets the keyboard mode from an intent flag at creation and makes
 * Back step through web history before it closes the screen.
 */
package com.didi.ofo.business.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.didi.bike.R;
import com.didi.onecar.business.driverservice.util.TempUtil;
import com.didi.sdk.fusionbridge.FusionWebActivity;

public class BikeBaseWebActivity extends FusionWebActivity {
    public static final String KEY_INPUT_ADJUST_RESIZE = "key_input_adjust_resize";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers opt in with a boolean extra under KEY_INPUT_ADJUST_RESIZE; when it is absent the
        // default false picks pan mode, so the window slides instead of resizing for the keyboard.
        boolean adjustResize = getIntent().getBooleanExtra(KEY_INPUT_ADJUST_RESIZE, false);
        if (adjustResize) {
            TempUtil.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            TempUtil.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setTheme(R.style.Theme_AppCompat_DayNight_DarkActionBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TempUtil.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onBackPressed() {

            WebView webView = getWebView();
            // Back pops one history entry per press, and finishes only once the web view has no
            // history left.
            if(webView.canGoBack()) {
                webView.goBack();
            }else {
                finish();
            }
    }
}
