/*
 * Collects location fixes during a ride and uploads them in batches for the order. start sends the
 * first report. Each server reply then sets the delay before the next report and, through
 * updateLocationOption, how often fixes are gathered; if either frequency is not positive, the
 * reply stops the cycle instead. Fixes arrive through locationListener into the shared locations
 * list, and each reply or failure removes the batch just sent. onDestroy cancels pending reports
 * and sends any leftover points without a callback.
 */
package com.didi.bike.htw.background;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.riding.LocationData;
import com.didi.bike.htw.data.riding.ReportData;
import com.didi.bike.htw.data.riding.ReportLocationReq;
import com.didi.bike.htw.data.riding.ReportLocationResult;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.utils.JsonUtil;
import com.didi.common.ble.util.CollectionUtil;
import com.didi.onecar.lib.location.LocationController;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationUploadTask implements BackgroundTask {
    private Context context;
    private Handler handler;
    private List<LocationData> locations = new ArrayList<>();
    private static final String TAG = "LocationUploadTask";
    private Order order;
    private boolean started;
    /**
     * The list size at the last send. Example: 5 points sent and 2 more added in flight leaves 7,
     * and clearing the first 5 keeps the 2 new ones.
     */
    private int sentCount;

    private HttpCallback<ReportLocationResult> reportCallback = new HttpCallback<ReportLocationResult>() {
        @Override
        public void onSuccess(ReportLocationResult o) {
            ReportLocationResult locationResult = (ReportLocationResult) o;
            handleReportResult(locationResult);
        }

        public void handleReportResult(ReportLocationResult result) {
            // Both frequencies are in seconds; for example, reportFrequency 30 schedules the next
            // report after 30,000 ms.
            if (result.reportFrequency > 0 && result.acquireFrequency > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportLocations(true);
                    }
                }, result.reportFrequency * 1000);
            } else {
                handler.removeCallbacksAndMessages(null);
                LocationController.a().a(context, locationListener);
                // Cleared so no new location option is set for a stopped task.
                started = false;
            }
            // The points of this batch are removed after every response, so they are not sent
            // again.
            locations.subList(0, Math.min(sentCount, locations.size())).clear();

            if (started) {
                updateLocationOption(result);
            }
        }

        @Override
        public void onFail(int errno, String msg) {
            // A failed batch is also dropped, not resent.
            locations.subList(0, Math.min(sentCount, locations.size())).clear();

            // A non-positive errno retries with 30-second reports and 10-second fixes; a positive
            // errno schedules nothing, which ends the report cycle.
            if (errno <= 0) {
                final ReportLocationResult result = new ReportLocationResult();
                result.acquireFrequency = 10;
                result.reportFrequency = 30;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportLocations(true);
                    }
                }, result.reportFrequency * 1000);

                updateLocationOption(result);
            }
        }
    };

    @Override
    public void start(Order order) {
        this.order = order;
        started = true;
        // The first reply sets the frequencies that drive later reports.
        reportLocations(true);
        LogHelper.d(TAG, "LocationUploadTask 开启");
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        // Leftover points go out in a final request with no callback, so nothing is cleared or
        // rescheduled afterwards.
        if (!CollectionUtil.isEmpty(locations)) {
            reportLocations(false);
        }
        LocationController.a().a(context, locationListener);
    }

    private void reportLocations(boolean report) {
        ReportLocationReq req = new ReportLocationReq();
        ReportData reportData = new ReportData();
        // order is dereferenced here, so start must run before any report.
        reportData.orderId = order.orderId;
        reportData.vehicleId = order.bikeId;
        reportData.locations = locations;
        // The list is serialized into the request here, and sentCount is taken at the same moment,
        // so the reply clears exactly this batch.
        req.reportJson = JsonUtil.jsonFromObject(reportData);
        sentCount = locations.size();

        HttpManager.getInstance().performRequest(req, report ? reportCallback : null);
    }

    private LocationController.OneCarLocationListener locationListener = new LocationController.OneCarLocationListener() {
        @Override
        public void onLocationChanged(DIDILocation didiLocation) {
            // Only fixes with latitude and longitude both above zero are stored, each stamped with
            // the device time.
            if (null != didiLocation && didiLocation.getLatitude() > 0 && didiLocation.getLongitude() > 0) {
                LocationData locationData = new LocationData(didiLocation.getLatitude(), didiLocation.getLongitude(),
                        System.currentTimeMillis());
                locations.add(locationData);
            }
        }

        @Override
        public void onLocationError(int type, ErrInfo errInfo) {

        }

        @Override
        public void onStatusUpdate(String s, int s1, String s2) {

        }
    };

    private void updateLocationOption(ReportLocationResult result) {
        final LocationController.OneCarLocationUpdateOption option = new LocationController.OneCarLocationUpdateOption();

        // Example: 2 seconds gives 2000 ms and NORMAL; the 10-second fallback from onFail gives
        // 10000 ms and BATTERY_SAVE.
        int interval = result.acquireFrequency * 1000;
        DIDILocationUpdateOption.IntervalMode mode;
        if (interval <= 1000) {
            mode = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY;
        } else if (interval > 1000 && interval <= 3000) {
            mode = DIDILocationUpdateOption.IntervalMode.NORMAL;
        } else if (interval > 3000 && interval <= 9000) {
            mode = DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY;
        } else {
            mode = DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE;
        }

        option.setInterval(mode);
        option.setModuleKey("htw_upload");
        LocationController.a().a(context, locationListener, option);
    }

    /**
     * False until start, and false again after a reply with a non-positive frequency.
     */
    public boolean hasStart() {
        return started;
    }
}
