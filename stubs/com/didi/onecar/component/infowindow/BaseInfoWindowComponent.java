// Stand-in for the host framework's info-window component (host app not here).
package com.didi.onecar.component.infowindow;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.infowindow.base.AbsInfoWindowPresenter;
import com.didi.onecar.component.infowindow.base.IInfoWindowView;
import com.didi.onecar.component.infowindow.view.InfoWindowView;

public abstract class BaseInfoWindowComponent extends BaseComponent<IInfoWindowView, AbsInfoWindowPresenter> {

    @Override
    protected IInfoWindowView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new InfoWindowView();
    }

    @Override
    protected void bind(PayEntranceParams params, IInfoWindowView view, AbsInfoWindowPresenter presenter) {
    }
}
