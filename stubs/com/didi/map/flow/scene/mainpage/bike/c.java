// Stand-in for the map flow's bike scene parameters under their short names (see BikeSceneParam).
package com.didi.map.flow.scene.mainpage.bike;

import android.content.Context;

import com.didi.common.map.MapView;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.scene.a.a;
import com.didi.map.flow.scene.a.e;

public class c {
    public Context a;
    public a b;
    public com.didi.map.flow.component.departure.c c;
    public e d;
    public MapView e;
    public LocationHelper.LocationListener h;

    /** The same parameters under their full names. */
    public BikeSceneParam a() {
        BikeSceneParam param = new BikeSceneParam();
        param.context = a;
        param.bizInfoProvider = b;
        param.userInfoProvider = c;
        param.paddingProvider = d;
        param.mapView = e;
        param.locationListener = h;
        return param;
    }
}
