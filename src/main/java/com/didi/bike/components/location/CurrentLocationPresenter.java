/*
 * Publishes the user's located city to a shared LocationViewModel. onAdd fetches the view model
 * from the host, builds battery-saving location options and posts a three-second task that pushes
 * the map service's current location if it is valid. Location updates run only while the page is
 * resumed: onPageResume starts them and onPagePause stops them. Each update reads the map
 * service's location, posts it and cancels the pending task when its city differs from the last
 * recorded one, then records it. onRemove cancels the task and stops updates.
 */
package com.didi.bike.components.location;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.htw.biz.home.LocationViewModel;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public class CurrentLocationPresenter extends IPresenter<IComponentView> {

    private static final String TAG = CurrentLocationPresenter.class.getSimpleName();

    private static final long timeoutMillis = 3000;

    private LocationViewModel locationViewModel;

    private LocationController.OneCarLocationUpdateOption locationOption;

    public CurrentLocationPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        locationViewModel = ViewModelGenerator.getViewModel(getHost(), LocationViewModel.class);
        // The options are built only once, so a second onAdd reuses them and posts no second
        // delayed task.
        if (locationOption == null) {
            locationOption = new LocationController.OneCarLocationUpdateOption();
            locationOption.setModuleKey(getClass().getName());
            locationOption.setInterval(DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE);
            UiThreadHandler.postDelayed(locateTask, timeoutMillis);
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        destroy();
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        removeLocationListener();
    }

    @Override
    protected void onPageResume() {
        // Updates cannot start until onAdd has built the options; a resume before that starts
        // nothing.
        if (locationOption != null) {
            LocationController.getInstance().startLocation(mContext, locationListener, locationOption);
        }
        super.onPageResume();
    }

    public void destroy() {
        UiThreadHandler.removeCallbacks(locateTask);
        removeLocationListener();
    }

    public void removeLocationListener() {
        if (locationListener != null) {
            LocationController.getInstance().stopLocation(mContext, locationListener);
        }
    }

    /**
     * Fallback that posts the current location after the delay even if no city change was seen. It
     * posts nothing when the map service is missing or the location is not valid.
     */
    private Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            MapService mapService = ServiceManager.getInstance().getService(mContext, MapService.class);
            if (mapService != null) {
                LocationInfo locationInfo = mapService.getLocationInfo();
                if (locationInfo.isValid()) {
                    locationViewModel.getLocationCityResult().postValue(mapService.getLocationInfo());
                }
            }
        }
    };

    /**
     * 定位监听
     */
    private LocationController.OneCarLocationListener locationListener = new LocationController.OneCarLocationListener() {
        @Override
        public void onLocationChanged(DIDILocation didiLocation) {
            MapService mapService = ServiceManager.getInstance().getService(mContext, MapService.class);
            if (mapService != null) {
                LocationInfo locationInfo = mapService.getLocationInfo();
                LogHelper.d(TAG, "onLocationChanged cityid = " + locationInfo.cityId);
                // A city id of -1 is never posted. For example, with last city 1 and new city 2,
                // the fallback is cancelled and the location posted; a later update still in city
                // 2 is only recorded.
                if (locationInfo.cityId != -1 && locationViewModel.getLastInfo().cityId != locationInfo.cityId) {
                    UiThreadHandler.removeCallbacks(locateTask);
                    locationViewModel.getLocationCityResult().postValue(locationInfo);
                }
                // Recorded on every update, -1 readings included, so the next comparison is always
                // against the latest reading.
                locationViewModel.setLastInfo(locationInfo);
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
}
