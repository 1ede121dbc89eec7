// Stand-in for the host framework's route component (host app not here).
package com.didi.onecar.component.driveroute;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.driveroute.view.DriveRouteView;
import com.didi.onecar.component.driveroute.view.IDriveRouteView;

/** The route is drawn on the page's map; the view has no widget of its own. */
public abstract class AbsDriveRouteComponent extends BaseComponent<IDriveRouteView, IPresenter> {

    @Override
    protected IDriveRouteView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new DriveRouteView(params.businessContext.getMap());
    }

    @Override
    protected void bind(PayEntranceParams params, IDriveRouteView view, IPresenter presenter) {
    }
}
