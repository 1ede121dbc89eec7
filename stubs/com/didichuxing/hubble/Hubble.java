// Stand-in for the in-app feedback tool (a host service not rebuilt here): plain, it shows nothing.
package com.didichuxing.hubble;

import android.app.Activity;
import android.content.Context;

import com.didichuxing.hubble.common.IHubbleContext;

public class Hubble {
    private static final Hubble INSTANCE = new Hubble();

    public static Hubble getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IHubbleContext hubbleContext) {
    }

    public void show(Activity activity) {
    }

    public void hide() {
    }

    public void onDestroy() {
    }
}
