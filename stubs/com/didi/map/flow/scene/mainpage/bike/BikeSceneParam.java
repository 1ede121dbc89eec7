// Stand-in for the map flow's bike scene parameters (the map SDK is not here).
package com.didi.map.flow.scene.mainpage.bike;

import android.content.Context;

import com.didi.common.map.MapView;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.departure.DepartureUserInfoProvider;
import com.didi.map.flow.scene.common.BizInfoProvider;
import com.didi.map.flow.scene.common.PaddingProvider;
import com.didi.map.flow.scene.mainpage.bike.base.BikeMapListener;

public class BikeSceneParam {
    public Context context;
    public BizInfoProvider bizInfoProvider;
    public DepartureUserInfoProvider userInfoProvider;
    public MapView mapView;
    public LocationHelper.LocationListener locationListener;
    public PaddingProvider paddingProvider;
    public BikeMapListener mapListener;
}
