/*
 * Map layer contract, built on Service. It reports departure and current location as non-null
 * LocationInfo. It shows, hides and removes markers, bubbles, route lines, regions and walking
 * navigation. It also registers location-change and map-click listeners. Markers arrive through a
 * MarkerAdapter, and the framing of the map is driven by a BestViewModel passed to
 * refreshBestView.
 */
package com.didi.bike.services.baseservice.map;

import android.support.annotation.NonNull;
import android.view.View;

import com.didi.bike.services.baseservice.Service;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.services.baseservice.map.base.LocationChangeListener;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.services.baseservice.map.base.MapClickListener;
import com.didi.bike.services.baseservice.map.bestview.BestViewModel;
import com.didi.bike.services.baseservice.map.markers.MarkerAdapter;
import com.didi.bike.services.baseservice.map.walkNavi.WalkNaviListener;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.List;

public interface MapService extends Service {

    /**
     * Annotated NonNull, so callers read lat and lng without a null check and use
     * LocationInfo.isValid to tell whether the values are usable.
     */
    @NonNull
    LocationInfo getDepartureInfo();

    @NonNull
    LocationInfo getLocationInfo();

    /**
     * Tag strings declared as interface constants, so every implementation and caller shares the
     * same values; removeSingleMarkerByTag takes a tag of this kind.
     */
    String TAG_NEARBY_BIKE = "tag_nearby_bike";
    String TAG_NEARBY_PARKING = "tag_nearby_parking";
    String TAG_PAYMENT_END= "tag_payment_end";
    String TAG_PAYMENT_START = "tag_payment_start";
    String TAG_REGION = "tag_region";
    String TAG_RIDING_BIKE = "tag_riding_bike";
    String TAG_SEARCH_START = "tag_search_start";

    String KEY_CITY_ID = "key_city_id";

    void removeDepartureMarker();

    void removeLocationMarker();

    void showDepartureMarker();

    void showDepartureMarkerBubble(View view);

    void addLocationChangeListener(LocationChangeListener listener);

    /**
     * The onlyTouchDown flag is passed alongside the listener; MapClickListener itself separates a
     * click from dragging.
     */
    void setOnMapClickListener(MapClickListener clickListener, boolean onlyTouchDown);

    void removeAllMapElements();

    void removeDepartureMarkerBubble();

    void removeSearchMapElements();

    /**
     * Pairs with removeMarkers, while showSingleMarkers pairs with removeSingleMarkers and
     * removeSingleMarkerByTag.
     */
    void showMarkers(MarkerAdapter markerAdapter);

    void refreshBestView(BestViewModel model);

    void removeMarkers();

    void removeSingleMarkers();

    void addRouterLine(List<BHLatLng> points);

    void removeSingleMarkerByTag(String tag);

    /**
     * Takes no listener argument, unlike addLocationChangeListener, so it cannot pick out one
     * registered listener.
     */
    void removeLocationChangeListener();

    void removeMapClickListener();

    /**
     * Each BHLatLng array in lan is one point set. The two colors are passed as raw int values,
     * and hideRegion takes a BusinessContext like this method.
     */
    void showRegion(BusinessContext baseBusinessContext, String title, ArrayList<BHLatLng[]> lan, int bgColorValue, int frameColorValue);

    void showLocationMarker();

    void addWalkNavi(BHLatLng start, BHLatLng end, WalkNaviListener listener);

    void showSingleMarkers(MarkerAdapter markerAdapter);

    void hideLocationMarker();

    void hideRegion(BusinessContext business);

    void hideWalkNavi();

}
