/*
 * Watches location updates for a change of city id, with a three-second fallback. check() stores
 * the current city id, starts battery-saving location updates and posts a timeout task on the UI
 * thread. The location listener compares each new city id with the stored one; on a real change it
 * cancels the timeout and notifies the listener. If no change arrives in time, the listener gets
 * onCityIdTimeOut instead, and destroy() cancels the timeout and stops the updates.
 */
package com.didi.bike.components.location;

import android.content.Context;

import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public class CurrentLocationCheck {

    private static final String TAG = CurrentLocationCheck.class.getSimpleName();

    private static final long timeoutMillis = 3000;

    private CityIdChangeListener listener;

    private Context context;

    private int cityId;

    private LocationController.OneCarLocationUpdateOption locationOption;

    /**
     * Runs on the UI thread timeoutMillis after the first check() call, unless a city change
     * removes it first.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onCityIdTimeOut();
            }
        }
    };

    /**
     * 定位监听
     */
    private LocationController.OneCarLocationListener locationListener = new LocationController.OneCarLocationListener() {
        @Override
        public void onLocationChanged(DIDILocation didiLocation) {
            // The city id comes from the location controller, not from the update passed in, and
            // -1 counts as unknown and is ignored. For example, with 1 stored and 2 read, the
            // stored id becomes 2, the timeout is removed and the listener is told 2; a later
            // reading of 2 is ignored.
            int cityid = LocationController.getCityId(context);
            LogHelper.d(TAG, "onLocationChanged cityid = " + cityid);
            if (cityid != -1 && cityId != cityid) {
                cityId = cityid;
                if (listener != null) {
                    UiThreadHandler.removeCallbacks(timeoutTask);
                    listener.onCityIdChange(cityId);
                }
            }
        }

        @Override
        public void onLocationError(int i, ErrInfo errInfo) {
            LogHelper.d(TAG, "onLocationError");
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            LogHelper.d(TAG, "onStatusUpdate");
        }
    };

    public void check(Context context, String moduleKey, CityIdChangeListener listener) {
        this.context = context;
        this.listener = listener;
        // Only the first call starts updates and the timeout; later calls just replace the context
        // and listener that the running callbacks use.
        if (locationOption == null) {
            cityId = LocationController.getCityId(context);
            locationOption = new LocationController.OneCarLocationUpdateOption();
            locationOption.setModuleKey(moduleKey);
            locationOption.setInterval(DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE);
            LocationController.getInstance().startLocation(context, locationListener, locationOption);
            UiThreadHandler.postDelayed(timeoutTask, timeoutMillis);
        }
    }

    public void destroy() {
        UiThreadHandler.removeCallbacks(timeoutTask);
        if (locationListener != null) {
            LocationController.getInstance().stopLocation(context, locationListener);
        }
    }

    public interface CityIdChangeListener {
        void onCityIdChange(int cityId);
        void onCityIdTimeOut();
    }

}
