// Stand-in for the host framework's home-page info-window presenter (host app not here).
package com.didi.onecar.component.infowindow.home;

import android.content.Context;

import com.didi.onecar.component.infowindow.base.AbsInfoWindowPresenter;

public abstract class AbsHomeInfoWindowPresenter extends AbsInfoWindowPresenter {
    public AbsHomeInfoWindowPresenter(Context context) {
        super(context);
    }
}
