// Stand-in for the host's camera scanner frame (the camera is a device, not rebuilt): draws nothing.
package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private boolean animeFlag;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimeFlag(boolean flag) {
        animeFlag = flag;
    }
}
