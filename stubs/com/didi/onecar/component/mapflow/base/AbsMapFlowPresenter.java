// Stand-in for the host framework's home map-flow presenter (host app not here).
package com.didi.onecar.component.mapflow.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.didi.common.map.MapView;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.departure.PinPoiChangedListener;
import com.didi.map.flow.scene.mainpage.bike.BikeSceneParam;
import com.didi.map.flow.scene.mainpage.bike.base.BikeSceneController;
import com.didi.map.flow.scene.mainpage.bike.c;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.bubble.LoadingDepartureBubble;

/**
 * Gives the page's map to the home presenters: it enters their bike scene on the map view and
 * shows their texts in the departure pin's bubble. The obfuscated names are the same members.
 */
public abstract class AbsMapFlowPresenter extends BaseMapFlowPresenter {
    protected final DepartureController mDepartureController = new DepartureController();
    protected MapView mMapView;
    protected MapView d;
    private PinPoiChangedListener pinPoiChangedListener;

    public AbsMapFlowPresenter(Context context, Fragment fragment) {
        super(context);
    }

    /** The page's map view, given when the component binds the presenter. */
    public void setMapView(MapView mapView) {
        mMapView = mapView;
        d = mapView;
    }

    protected void setPinPoiChangedListener(PinPoiChangedListener listener) {
        pinPoiChangedListener = listener;
    }

    protected void a(PinPoiChangedListener listener) {
        setPinPoiChangedListener(listener);
    }

    protected BikeSceneController createBikeSceneController(BikeSceneParam param) {
        return new BikeSceneController(param, pinPoiChangedListener);
    }

    protected BikeSceneController a(c param) {
        return new BikeSceneController(param, pinPoiChangedListener);
    }

    /** The map padding the page's views leave free. */
    protected Padding getCurrentPadding() {
        return mMapView != null ? mMapView.getMap().getPadding() : null;
    }

    public void showLocationInfoWindow(String text) {
        LoadingDepartureBubble bubble = mDepartureController.getBubble(LoadingDepartureBubble.class);
        if (bubble != null) {
            bubble.setRightText(text).show();
        }
    }

    public void showInfoWindow(String text) {
        showLocationInfoWindow(text);
    }

    protected void a(String text) {
        showLocationInfoWindow(text);
    }
}
