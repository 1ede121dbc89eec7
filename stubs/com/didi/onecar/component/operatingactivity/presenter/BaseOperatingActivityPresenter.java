// Stand-in for the host framework's operating-activity presenter base (host app not here).
package com.didi.onecar.component.operatingactivity.presenter;

import android.content.Context;

import com.didi.onecar.component.operatingactivity.model.OperatingActivityIcons;

public abstract class BaseOperatingActivityPresenter extends AbsOperatingActivityPresenter {
    public BaseOperatingActivityPresenter(Context context) {
        super(context);
    }

    /** Called when the host's own activity icons are loaded; there is no such config here. */
    protected void onIconsReady(OperatingActivityIcons icons) {
    }
}
