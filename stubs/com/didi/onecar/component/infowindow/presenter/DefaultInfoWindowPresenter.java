// Stand-in for the host framework's default info-window presenter (host app not here).
package com.didi.onecar.component.infowindow.presenter;

import android.content.Context;

import com.didi.onecar.component.infowindow.base.AbsInfoWindowPresenter;

public class DefaultInfoWindowPresenter extends AbsInfoWindowPresenter {
    public DefaultInfoWindowPresenter(Context context) {
        super(context);
    }
}
