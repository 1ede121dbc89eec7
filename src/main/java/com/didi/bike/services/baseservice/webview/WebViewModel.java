/*
 * Serializable holder for a web page's url and title.
 */
package com.didi.bike.services.baseservice.webview;

import java.io.Serializable;

public class WebViewModel implements Serializable {
    public String url;
    public String title;
}
