/*
 * Callback that receives a web page title string through onReceiveTitle.
 */
package com.didi.bike.services.baseservice.webview;

public interface WebViewServiceCallback {
    void onReceiveTitle(String title);
}
