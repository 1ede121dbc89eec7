// Stand-in for the host's location controller, over the location SDK stand-in (a position a start or a test sets) and the reverse-geocoding stand-in (its city).
package com.didi.onecar.lib.location;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.lbs.store.ReverseLocationStore;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

public class LocationController {
    private static final LocationController INSTANCE = new LocationController();

    public static LocationController getInstance() {
        return INSTANCE;
    }

    public static LocationController a() {
        return INSTANCE;
    }

    /** -1 while no city is known. */
    public static int getCityId(Context context) {
        return ReverseLocationStore.getsInstance().getCityId();
    }

    public static int l(Context context) {
        return getCityId(context);
    }

    public static int getCurrentCityId(Context context) {
        return getCityId(context);
    }

    public static int getLocalCityId(Context context) {
        return getCityId(context);
    }

    public static int getLocationParam(Context context) {
        return getCityId(context);
    }

    public int getCityId() {
        return getCityId(null);
    }

    public static DIDILocation getLastKnownLocation() {
        return DIDILocationManager.getInstance(null).getLastKnownLocation();
    }

    public static DIDILocation getLastLocation() {
        return getLastKnownLocation();
    }

    /** The place name of the current position. */
    public static String getAddressName() {
        return ReverseLocationStore.getsInstance().getDisplayName();
    }

    public static String h() {
        return getAddressName();
    }

    public static Address getDepartureAddress() {
        return DepartureLocationStore.getInstance().getAddress();
    }

    /** Metres from the current position to the departure point; 0 while either is unknown. */
    public static float getDistance(Context context) {
        DIDILocation location = getLastKnownLocation();
        LatLng departure = DepartureLocationStore.getInstance().getDepartureLatLng();
        if (location == null || departure == null) {
            return 0;
        }
        float[] result = new float[1];
        android.location.Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                departure.latitude, departure.longitude, result);
        return result[0];
    }

    public double getLat(Context context) {
        DIDILocation location = getLastKnownLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLng(Context context) {
        DIDILocation location = getLastKnownLocation();
        return location == null ? 0 : location.getLongitude();
    }

    public double getLatitude(Context context) {
        return getLat(context);
    }

    public double getLongitude(Context context) {
        return getLng(context);
    }

    public float getAccuracy(Context context) {
        DIDILocation location = getLastKnownLocation();
        return location == null ? 0 : location.getAccuracy();
    }

    public float getSpeed(Context context) {
        DIDILocation location = getLastKnownLocation();
        return location == null ? 0 : location.getSpeed();
    }

    public float getDirection(Context context) {
        DIDILocation location = getLastKnownLocation();
        return location == null ? 0 : location.getBearing();
    }

    /** "1" for a satellite fix, else "0". */
    public String getGpsSource(Context context) {
        DIDILocation location = getLastKnownLocation();
        return location != null && "gps".equals(location.getProvider()) ? "1" : "0";
    }

    /** Null while no position is known. */
    public LatLng getCurrentLatLng(Context context) {
        DIDILocation location = getLastKnownLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public LatLng getLastLatLng(Context context) {
        return getCurrentLatLng(context);
    }

    public LatLng c(Context context) {
        return getCurrentLatLng(context);
    }

    public void startLocation(Context context, OneCarLocationListener listener, OneCarLocationUpdateOption option) {
        DIDILocationManager.getInstance(context).requestLocationUpdates(listener, option);
    }

    public void a(Context context, OneCarLocationListener listener, OneCarLocationUpdateOption option) {
        startLocation(context, listener, option);
    }

    public void a(Context context, OneCarLocationListener listener, String moduleKey) {
        OneCarLocationUpdateOption option = new OneCarLocationUpdateOption();
        option.setModuleKey(moduleKey);
        startLocation(context, listener, option);
    }

    public void stopLocation(Context context, OneCarLocationListener listener) {
        DIDILocationManager.getInstance(context).removeLocationUpdates(listener);
    }

    public void a(Context context, OneCarLocationListener listener) {
        stopLocation(context, listener);
    }

    public interface OneCarLocationListener extends DIDILocationListener {
    }

    public static class OneCarLocationUpdateOption extends DIDILocationUpdateOption {
    }
}
