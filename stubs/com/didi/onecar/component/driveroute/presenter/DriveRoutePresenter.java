// Stand-in for the host framework's route presenter (host app not here).
package com.didi.onecar.component.driveroute.presenter;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.driveroute.view.IDriveRouteView;

public abstract class DriveRoutePresenter extends IPresenter<IDriveRouteView> {
    public DriveRoutePresenter(Context context) {
        super(context);
    }
}
