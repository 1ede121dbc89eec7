/*
 * Process-wide singleton that relays location updates to registered CurrentLocationCallback
 * listeners. start adds a listener and registers the manager with LocationPerformer. Each non-null
 * update becomes a fresh LocationInfo carrying only latitude and longitude, and that object is
 * passed to each listener. While the reverse-location store has no positive city id, the manager
 * also registers itself as that store's receiver. stop only removes the listener; the manager
 * stays registered for location updates.
 */
package com.didi.bike.htw.biz.location;

import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.sdk.lbs.store.ReverseLocationStore;
import com.didi.sdk.map.ILocation;
import com.didi.sdk.map.LocationPerformer;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

public class CurrentLocationManager implements ILocation.ILocationChangedListener {

    /**
     * Holder-class idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    static class InstanceHolder {
        private static CurrentLocationManager instance = new CurrentLocationManager();
    }

    public static CurrentLocationManager getInstance() {
        return InstanceHolder.instance;
    }

    public interface CurrentLocationCallback {
        void onLocationChange(LocationInfo locationInfo);

        void onCityChange(LocationInfo locationInfo);

        void onCityIdTimeOut();
    }

    private List<CurrentLocationCallback> callbacks = new ArrayList<>();
    private static final String TAG = "CurrentLocationManager";

    @Override
    public void onLocationChanged(DIDILocation didiLocation) {
        if (didiLocation != null) {
            for (CurrentLocationCallback callback : callbacks) {
                LocationInfo startLocationInfo = new LocationInfo();
                startLocationInfo.lat = didiLocation.getLatitude();
                startLocationInfo.lng = didiLocation.getLongitude();
                callback.onLocationChange(startLocationInfo);
                if (ReverseLocationStore.getsInstance().getCityId() <=0){
                    ReverseLocationStore.getsInstance().registerReceiver(this);
                }
            }
        }
    }

    public void start(CurrentLocationCallback callback) {
        callbacks.add(callback);
        LocationPerformer.getInstance().addLocationListener(this);
    }

    public void stop(CurrentLocationCallback callback) {
        callbacks.remove(callback);
    }
}
