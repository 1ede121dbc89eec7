/*
 * Receives the external app's return link and turns its "params" and "sign" query values into an
 * AlipayCertResult event, then closes itself.
 */
package com.didi.bike.components.auth.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.didi.bike.components.auth.model.AlipayCertResult;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.sdk.webview.WebActivity;

public class AuthResultInterceptActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    /**
     * Handling new intents too means a reused instance still publishes each returned result.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // An intent without data closes the activity without publishing, so the presenter gets no
        // event for it.
        if (uri == null) {
            finish();
            return;
        }

        // A query value that is absent comes back null and is passed on as null inside the result.
        String resultParam = uri.getQueryParameter("params");
        String signParam = uri.getQueryParameter("sign");

        AlipayCertResult alipayCertResult = new AlipayCertResult(resultParam, signParam);
        BaseEventPublisher.getPublisher().publish("BIKE_AUTH_RESULT_FROM_ALIPAY", alipayCertResult);
        finish();
    }
}
