// Stand-in for the host framework's operating-activity item (host app not here).
package com.didi.onecar.component.operatingactivity.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** One entry of the activity panel: an icon (drawable, bitmap or resource), a text and a link. */
public class OperatingActivityItem {
    public String url;
    public Drawable icon;
    public String text;
    public Bitmap bitmap;
    public int iconRes;
    public int textRes;

    public OperatingActivityItem() {
    }

    public OperatingActivityItem(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    public OperatingActivityItem(Bitmap bitmap, String text) {
        this.bitmap = bitmap;
        this.text = text;
    }

    public OperatingActivityItem(String url, Drawable icon, String text) {
        this.url = url;
        this.icon = icon;
        this.text = text;
    }
}
