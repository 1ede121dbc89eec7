/*
 * Fills LocationInfo objects for the plug-in: getDepartureInfo from the departure store's address,
 * getLocationInfo from the location controller's last fix plus the city it reports for the stored
 * context. All other methods throw the one kind of UnsupportedOperationException built by
 * unsupported(). attachContext must come first, for getLocationInfo's city lookup.
 */
package com.didi.bike.services.baseserviceimpl.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationChangeListener;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.services.baseservice.map.base.MapClickListener;
import com.didi.bike.services.baseservice.map.bestview.BestViewModel;
import com.didi.bike.services.baseservice.map.markers.MarkerAdapter;
import com.didi.bike.services.baseservice.map.walkNavi.WalkNaviListener;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the position and the departure from the host's location and departure stores. The map
 * drawing of this interface is done by the plug-in's map components on the host map, so those
 * calls are not supported here.
 */
public class MapServiceImpl implements MapService {

    private Context context;

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    /**
     * @return the departure point and its city; lat and lng are -1 while no departure is set
     */
    @NonNull
    @Override
    public LocationInfo getDepartureInfo() {
        // A new LocationInfo on each call, so callers may keep or change it without affecting the
        // store.
        LocationInfo info = new LocationInfo();
        // This Address is the host SDK's address entity, not the plug-in's departure Address; null
        // here means no departure is set.
        Address address = DepartureLocationStore.getInstance().getAddress();
        info.lat = address == null ? -1 : address.latitude;
        info.lng = address == null ? -1 : address.longitude;
        // cityId falls back to -1 together with the coordinates, so all three fields read -1 when
        // there is no address.
        info.cityId = address == null ? -1 : address.cityId;
        return info;
    }

    /**
     * @return the last known position and the city of the position; lat and lng are -1 while no
     * position is known
     */
    @NonNull
    @Override
    public LocationInfo getLocationInfo() {
        LocationInfo info = new LocationInfo();
        DIDILocation location = LocationController.getLastKnownLocation();
        info.lat = location == null ? -1 : location.getLatitude();
        info.lng = location == null ? -1 : location.getLongitude();
        // The city is asked of the controller even without a fix, so cityId can hold a real city
        // while lat and lng stay -1; it relies on the context given to attachContext.
        info.cityId = LocationController.getCityId(context);
        return info;
    }

    @Override
    public void removeDepartureMarker() {
        // Each method from here through hideWalkNavi throws; none draws or registers anything, so
        // a caller reaching one fails at once instead of silently doing nothing.
        throw unsupported();
    }

    @Override
    public void removeLocationMarker() {
        throw unsupported();
    }

    @Override
    public void showDepartureMarker() {
        throw unsupported();
    }

    @Override
    public void showDepartureMarkerBubble(View view) {
        throw unsupported();
    }

    @Override
    public void addLocationChangeListener(LocationChangeListener listener) {
        throw unsupported();
    }

    @Override
    public void setOnMapClickListener(MapClickListener clickListener, boolean onlyTouchDown) {
        throw unsupported();
    }

    @Override
    public void removeAllMapElements() {
        throw unsupported();
    }

    @Override
    public void removeDepartureMarkerBubble() {
        throw unsupported();
    }

    @Override
    public void removeSearchMapElements() {
        throw unsupported();
    }

    @Override
    public void showMarkers(MarkerAdapter markerAdapter) {
        throw unsupported();
    }

    @Override
    public void refreshBestView(BestViewModel model) {
        throw unsupported();
    }

    @Override
    public void removeMarkers() {
        throw unsupported();
    }

    @Override
    public void removeSingleMarkers() {
        throw unsupported();
    }

    @Override
    public void addRouterLine(List<BHLatLng> points) {
        throw unsupported();
    }

    @Override
    public void removeSingleMarkerByTag(String tag) {
        throw unsupported();
    }

    @Override
    public void removeLocationChangeListener() {
        throw unsupported();
    }

    @Override
    public void removeMapClickListener() {
        throw unsupported();
    }

    @Override
    public void showRegion(BusinessContext baseBusinessContext, String title, ArrayList<BHLatLng[]> lan, int bgColorValue, int frameColorValue) {
        throw unsupported();
    }

    @Override
    public void showLocationMarker() {
        throw unsupported();
    }

    @Override
    public void addWalkNavi(BHLatLng start, BHLatLng end, WalkNaviListener listener) {
        throw unsupported();
    }

    @Override
    public void showSingleMarkers(MarkerAdapter markerAdapter) {
        throw unsupported();
    }

    @Override
    public void hideLocationMarker() {
        throw unsupported();
    }

    @Override
    public void hideRegion(BusinessContext business) {
        throw unsupported();
    }

    @Override
    public void hideWalkNavi() {
        throw unsupported();
    }

    /**
     * Returns rather than throws, so each call site writes throw unsupported(), which the compiler
     * accepts as ending the method, and every method shares one message.
     */
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("the map components draw on the host map");
    }
}
