// Stand-in for the host framework's banner card model (host app not here).
package com.didi.onecar.component.banner.model;

import android.graphics.Bitmap;

import com.didi.onecar.component.banner.singlecard.ISingleCardView;

/** One banner card: a text or an image, optionally clickable and closable. */
public class BannerSingleCardModel {
    public TYPE type;
    public String content;
    public Bitmap bitmap;
    public String activityId;
    public boolean clickable;
    public boolean closable;
    public boolean showCloseButton;
    public ISingleCardView.OnBannerClickListener clickListener;

    public enum TYPE {
        TEXT_NO_TITLE, IMAGE
    }
}
