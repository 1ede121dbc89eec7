// Stand-in for the host framework's payment manager (host app not here).
package com.didi.onecar.component.payment.manager;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.webview.WebActivity;
import com.didi.sdk.webview.WebViewModel;

/**
 * Opens the bill's web pages. Pay results reach the pay presenter through the billing stand-in,
 * so a pay page has nothing to register for.
 */
public class PaymentManager {
    private static final PaymentManager INSTANCE = new PaymentManager();

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String tag) {
    }

    public void unregister(String tag) {
    }

    public void openWebPage(Context context, String url) {
        WebViewModel model = new WebViewModel();
        model.url = url;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.KEY_WEB_VIEW_MODEL, model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
