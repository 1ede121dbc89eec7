// Stand-in for the map flow's bike scene: keeps its parameters and element groups on the map stand-in, lets the departure follow the position, and calls back the page's listeners.
package com.didi.map.flow.scene.mainpage.bike.base;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.departure.PinPoiChangedListener;
import com.didi.map.flow.scene.mainpage.bike.BikeSceneParam;
import com.didi.map.flow.scene.mainpage.bike.base.a.b;
import com.didi.map.flow.scene.mainpage.bike.base.element.ElementGroup;
import com.didi.map.flow.scene.mainpage.bike.base.element.PolygonElement;
import com.didi.map.flow.scene.mainpage.bike.base.model.MarkerElement;
import com.didi.map.flow.scene.mainpage.bike.base.model.MarkerGroup;
import com.didi.map.flow.scene.mainpage.bike.base.model.PolygonGroup;
import com.didi.map.model.PinPoi;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class BikeSceneController {
    private final BikeSceneParam param;
    private final PinPoiChangedListener pinListener;
    private final Map map;
    private final LinkedHashMap<String, List<IMapElement>> drawn = new LinkedHashMap<>();
    private int pinCityId = -1;

    private final DIDILocationListener locationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            if (param.locationListener != null) {
                param.locationListener.onLocationUpdate(location);
            }
            // The pin follows the position until the user has moved it.
            if (!DepartureController.hasDragged()) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (map != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) map.getCameraPosition().zoom));
                }
                if (pinListener != null) {
                    pinListener.onPinLoading(latLng);
                }
                DepartureLocationStore.getInstance().setDeparture(latLng);
            }
        }

        @Override
        public void onLocationError(int errType, ErrInfo errInfo) {
            if (param.locationListener != null) {
                param.locationListener.onLocationErr(errType, errInfo);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            if (param.locationListener != null) {
                param.locationListener.onStatusUpdate(name, status, desc);
            }
        }
    };

    private final DepartureLocationStore.DepartureListener departureListener = new DepartureLocationStore.DepartureListener() {
        @Override
        public void onDepartureChanged(Address address) {
            if (pinListener == null) {
                return;
            }
            PinPoi poi = new PinPoi(address);
            if (address.cityId != pinCityId) {
                pinCityId = address.cityId;
                pinListener.onPinCityChanged(poi);
            }
            pinListener.onPinPoiChanged(poi);
        }
    };

    private final Map.OnMapGestureListener gestureListener = new Map.OnMapGestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            param.mapListener.onMapClicked();
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            param.mapListener.onMapZoomed();
            return false;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(float distanceX, float distanceY) {
            param.mapListener.onMapMoved();
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
        }
    };

    /** Enters the scene: the map takes the scene's padding, and the position and departure reach the listeners. */
    public BikeSceneController(BikeSceneParam param, PinPoiChangedListener pinListener) {
        this.param = param;
        this.pinListener = pinListener;
        map = param.mapView == null ? null : param.mapView.getMap();
        if (map != null && param.paddingProvider != null && param.paddingProvider.getPadding() != null) {
            Padding padding = param.paddingProvider.getPadding();
            map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        if (map != null && param.mapListener != null) {
            map.addOnMapGestureListener(gestureListener);
        }
        DepartureLocationStore.getInstance().addListener(departureListener);
        if (param.locationListener != null) {
            param.locationListener.onLocating();
        }
        DIDILocationManager.getInstance(param.context).requestLocationUpdates(locationListener, null);
    }

    public BikeSceneController(com.didi.map.flow.scene.mainpage.bike.c param, PinPoiChangedListener pinListener) {
        this(param.a(), pinListener);
    }

    /** A group replaces the group of the same tag. */
    public void addGroup(ElementGroup group) {
        removeGroup(group.tag);
        List<IMapElement> elements = new ArrayList<>();
        for (Object element : group.elements) {
            IMapElement e = draw(element);
            if (e != null) {
                e.setVisible(group.visible);
                elements.add(e);
            }
        }
        drawn.put(group.tag, elements);
    }

    private IMapElement draw(Object element) {
        if (map == null) {
            return null;
        }
        if (element instanceof MarkerElement) {
            MarkerElement markerElement = (MarkerElement) element;
            Marker marker = map.addMarker(markerElement.tag, markerElement.options);
            marker.setOnClickListener(markerElement.clickListener);
            return marker;
        }
        if (element instanceof PolygonElement) {
            return map.addPolygon(((PolygonElement) element).tag, ((PolygonElement) element).options);
        }
        return null;
    }

    public void addMarkerGroup(MarkerGroup group) {
        addGroup(group);
    }

    public void addPolygonGroup(PolygonGroup group) {
        addGroup(group);
    }

    /** A single marker, in a group of its own tag. */
    public void addMarker(MarkerElement element) {
        addGroup(new ElementGroup(element.tag, Collections.singletonList(element)));
    }

    public void a(b group) {
        group.visible = group.c;
        addGroup(group);
    }

    public void removeGroup(String tag) {
        List<IMapElement> elements = drawn.remove(tag);
        if (elements != null && map != null) {
            for (IMapElement element : elements) {
                map.remove(element);
            }
        }
    }

    public void a(String tag) {
        removeGroup(tag);
    }

    public void hideGroup(String tag) {
        List<IMapElement> elements = drawn.get(tag);
        if (elements != null) {
            for (IMapElement element : elements) {
                element.setVisible(false);
            }
        }
    }

    /** Removes the elements of that tag from every group. */
    public void remove(String elementTag) {
        for (List<IMapElement> elements : drawn.values()) {
            for (IMapElement element : new ArrayList<>(elements)) {
                if (elementTag.equals(element.getTag())) {
                    elements.remove(element);
                    if (map != null) {
                        map.remove(element);
                    }
                }
            }
        }
    }

    /** Leaves the scene: its elements go from the map and its listeners are dropped. */
    public void clear() {
        for (String tag : new ArrayList<>(drawn.keySet())) {
            removeGroup(tag);
        }
        if (map != null) {
            map.removeOnMapGestureListener(gestureListener);
        }
        DepartureLocationStore.getInstance().removeListener(departureListener);
        DIDILocationManager.getInstance(param.context).removeLocationUpdates(locationListener);
    }
}
