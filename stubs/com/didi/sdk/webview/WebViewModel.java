// Stand-in for the host's web page request, handed to the web activity as the extra "web_view_model".
package com.didi.sdk.webview;

import java.io.Serializable;

public class WebViewModel implements Serializable {
    public String url;
    public boolean isSupportCache = true;
    /** Whether the host's base parameters are posted with the page request (no host server here: not posted). */
    public boolean isPostBaseParams = true;
    /** Whether the base web info is appended to the URL's query. */
    public boolean isAddCommonParam = true;
}
