/*
 * Routes a tapped notification to a screen: the intent that reaches this service is redirected to
 * the web view when it carries a "url" extra, and to the main activity otherwise.
 */
package com.didi.bike.services.baseserviceimpl.notification;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.bike.components.webview.BikeWebViewActivity;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.sdk.app.MainActivity;

public class NotificationIntentService extends IntentService {

    private static final String logTag = NotificationIntentService.class.getSimpleName();

    /**
     * The name passed to the superclass names the worker thread that runs onHandleIntent.
     */
    public NotificationIntentService() {
        super(NotificationIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Intent targetIntent;
        try {
            // A missing or empty "url" both fall to MainActivity; either way the incoming intent
            // is reused, so its extras travel on.
            if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
                intent.setClass(getApplicationContext(), MainActivity.class);
                targetIntent = intent;
            } else {
                intent.setClass(getApplicationContext(), BikeWebViewActivity.class);
                targetIntent = intent;
            }
            // Starting an activity from a service context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(targetIntent);
            LogHelper.d(logTag, "onNotification click");
        } catch (Exception e) {
            // Any failure, including a null intent, is only logged, so a tap may open nothing.
            LogHelper.d(logTag, e.toString());
        }
    }
}
