// Stand-in for the host's card panel operations card model (host library not here).
package com.didichuxing.xpanel.domestic.models.domesticmisoperation;

import android.view.View;

public class MisOperationData {
    public String title;
    public String uri_img;
    public View.OnClickListener uri_click_listener;
}
