// Stand-in for the host framework's route presenter base (host app not here).
package com.didi.onecar.component.driveroute.presenter;

import android.content.Context;

public abstract class AbsDriveRoutePresenter extends DriveRoutePresenter {
    public AbsDriveRoutePresenter(Context context) {
        super(context);
    }
}
