package com.didi.bike.htw.biz.icons;

import android.graphics.drawable.Drawable;

/**
 * A loaded icon with its title, the result of ScannerIconLoadTask.
 */
public class IconTextPair {
    public Drawable drawalbe;
    public String title;
}
