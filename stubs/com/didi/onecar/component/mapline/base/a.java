// Stand-in for the host framework's map-line presenter under its obfuscated name (host app not here).
package com.didi.onecar.component.mapline.base;

import android.content.Context;

public abstract class a extends AbsMapLinePresenter {
    public a(Context context) {
        super(context);
    }
}
