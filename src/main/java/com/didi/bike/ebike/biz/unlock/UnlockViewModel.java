/*
 * Drives the unlock of a chosen bike in two requests and reports each outcome through separate
 * live-data fields. requestUnlockConfirm remembers the bike id and scan flag, starts an
 * asynchronous lookup of the departure POI name, and asks the server whether the bike can be
 * unlocked. Its answer fans out to the confirm, too-far, no-power, out-of-area or unavailable
 * fields. requestUnlock then reuses the remembered bike id, scan flag and whatever POI name has
 * arrived, and on success records a new Order in BHOrderManager before publishing the unlock
 * result. storeParams and restoreParams carry those three values across a Bundle, and
 * checkRecovery separately reports any order that OrderRecoveryManager can recover.
 */
package com.didi.bike.ebike.biz.unlock;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Bundle;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.biz.appolo.EbikeOutAreaFeature;
import com.didi.bike.ebike.biz.order.OrderRecoveryManager;
import com.didi.bike.ebike.biz.unlock.model.ConfirmUnlockModel;
import com.didi.bike.ebike.biz.unlock.model.NoPowerModel;
import com.didi.bike.ebike.biz.unlock.model.TooFarToUnlockModel;
import com.didi.bike.ebike.biz.unlock.model.UnavailableModel;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.unlock.Unlock;
import com.didi.bike.ebike.data.unlock.UnlockConfirm;
import com.didi.bike.ebike.data.unlock.UnlockConfirmReq;
import com.didi.bike.ebike.data.unlock.UnlockReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.lbs.store.ReverseLocationStore;
import com.didi.sdk.store.FetchCallback;

public class UnlockViewModel extends BaseViewModel {

    private static final String TAG = "UnlockViewModel";
    public static final String KEY_BIKE_ID = "key_bike_id";
    public static final String KEY_IS_BY_SCAN = "key_is_by_scan";
    public static final String KEY_POI_NAME = "key_poi_name";

    private BHLiveData<ConfirmUnlockModel> confirmInfo = generateLiveData();
    private BHLiveData<TooFarToUnlockModel> tooFarInfo = generateLiveData();
    private BHLiveData<UnavailableModel> outOfAreaInfo = generateLiveData();
    private BHLiveData<NoPowerModel> noPowerInfo = generateLiveData();
    private BHLiveData<UnavailableModel> unavailableInfo = generateLiveData();

    private BHLiveData<Unlock> unlockInfo = generateLiveData();
    private BHLiveData<Result> errorResult = generateLiveData();

    /**
     * Set by requestUnlockConfirm or restoreParams and read by requestUnlock, so one of those must
     * run first or the unlock request goes out with a null bike id.
     */
    private String bikeId;
    private boolean isByScan;
    /**
     * Written asynchronously by fetchDeparturePoiName. requestUnlock sends whatever value is here
     * at that moment, which may be null or a restored name if the lookup has not answered or has
     * failed.
     */
    private String poiName;

    private BHLiveData<Result> recoveryResult = generateLiveData();
    private BHLiveData<Order> recoveryOrder = generateLiveData();

    public BHLiveData<ConfirmUnlockModel> getConfirmInfo() {
        return confirmInfo;
    }

    public BHLiveData<TooFarToUnlockModel> getTooFarInfo() {
        return tooFarInfo;
    }

    public BHLiveData<NoPowerModel> getNoPowerInfo() {
        return noPowerInfo;
    }

    public BHLiveData<UnavailableModel> getUnavailableInfo() {
        return unavailableInfo;
    }

    public BHLiveData<Unlock> getUnlockInfo() {
        return unlockInfo;
    }

    public BHLiveData<Result> getErrorResult() {
        return errorResult;
    }

    public void requestUnlockConfirm(Context context, String bikeId, boolean byScan) {
        // The POI lookup starts before the confirm request and is not awaited. Its answer matters
        // only once requestUnlock is called.
        fetchDeparturePoiName(context);
        this.bikeId = bikeId;
        this.isByScan = byScan;

        MapService mapService = ServiceManager.getInstance().getService(context, MapService.class);
        LocationInfo lInfo = mapService.getLocationInfo();

        UnlockConfirmReq req = new UnlockConfirmReq();
        req.bikeId = bikeId;
        // Both requests take the city id from the map service's current location info, not from
        // the bike.
        req.cityId = lInfo.cityId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<UnlockConfirm>() {
            @Override
            public void onSuccess(UnlockConfirm result) {
                handleConfirm(result);
            }

            public void handleConfirm(UnlockConfirm result) {
                // The checks run in this order, so a reply flagged as both too far and low on
                // power lands only in tooFarInfo. Each successful reply posts to exactly one
                // field.
                if (result.isAvailable()) {
                    confirmInfo.postValue(new ConfirmUnlockModel(result));
                } else if (result.isTooFar()) {
                    tooFarInfo.postValue(new TooFarToUnlockModel(result));
                } else if (result.isLackOfPower()) {
                    noPowerInfo.postValue(new NoPowerModel(result));
                } else if (result.isOutOfOperateArea()) {
                    // When EbikeOutAreaFeature from BikeApollo allows it, an out-of-area bike is
                    // treated like an available one and lands in confirmInfo; otherwise it goes to
                    // outOfAreaInfo.
                    EbikeOutAreaFeature feature = BikeApollo.getFeature(EbikeOutAreaFeature.class);
                    if(feature.allow()) {
                        confirmInfo.postValue(new ConfirmUnlockModel(result));
                    } else {
                        outOfAreaInfo.postValue(new UnavailableModel(result));
                    }

                } else {
                    unavailableInfo.postValue(new UnavailableModel(result));
                }
            }

            @Override
            public void onFail(int errNo, String errorMsg) {
                // Failures split three ways. Two codes become an unavailable notice carrying the
                // server message. The listed set becomes an error Result with number and message.
                // Any other code posts null to confirmInfo, so confirmInfo observers must treat
                // null as a failed confirm.
                if (errNo == 880040
                        || errNo == 880033) {
                    unavailableInfo.postValue(new UnavailableModel(errorMsg));
                } else if (errNo == 880037
                        || errNo == 880038
                        || errNo == 880008
                        || errNo == 880006
                        || errNo == 880045
                        || errNo == 880007
                        || errNo == 880014
                        || errNo == 880005
                        || errNo == 880017) {
                    errorResult.postValue(Result.fail(errNo, errorMsg));
                } else {
                    confirmInfo.postValue(null);
                }
            }
        });
    }

    /**
     * Resolves the POI name of the current location for the unlock request.
     */
    public void fetchDeparturePoiName(Context context) {
        LocationController controller = LocationController.getInstance();
        LatLng pair = controller.getCurrentLatLng(context);
        // Without a current position, no lookup is made and poiName keeps its earlier value.
        if (pair != null) {
            ReverseLocationStore.getsInstance().fetchReverseLocation(
                    context,
                    "YOUR_MAP_API_KEY",
                    363,
                    pair.latitude,
                    pair.longitude,
                    0.0f,
                    "",
                    new FetchCallback<Address>() {

                        @Override
                        public void onSuccess(Address t) {
                            handleAddress(t);
                        }

                        public void handleAddress(Address t) {
                            poiName = t.displayName;
                            LogHelper.d(TAG, "poi name is " + poiName);
                        }

                        @Override
                        public void onFail(int errCode) {
                            LogHelper.d(TAG, "fetch poi errCode " + errCode);
                        }
                    }
            );
        }
    }

    public void requestUnlock(Context context) {
        MapService mapService = ServiceManager.getInstance().getService(context, MapService.class);
        LocationInfo lInfo = mapService.getLocationInfo();
        final UnlockReq req = new UnlockReq();
        req.bikeId = bikeId;
        req.cityId = lInfo.cityId;
        req.poi = poiName;
        // from is 0 for a scanned bike and 1 otherwise. restoreParams defaults the scan flag to
        // true, so a Bundle without it sends 0.
        req.from = isByScan ? 0 : 1;

        HttpManager.getInstance().performRequest(req, new HttpCallback<Unlock>() {
            @Override
            public void onSuccess(Unlock result) {
                handleUnlock(result);
            }

            public void handleUnlock(Unlock result) {
                // Location is read again here, so the order's start point is the position when the
                // unlock succeeded, not when it was requested.
                MapService mapService = ServiceManager.getInstance().getService(context, MapService.class);
                LocationInfo lInfo = mapService.getLocationInfo();

                Order order = BHOrderManager.getInstance().newOrder(result.orderId);
                order.deviceKey = result.key;
                order.bikeId = req.bikeId;
                order.deviceId = result.id;
                order.deviceType = result.type;
                order.startLat = lInfo.lat;
                order.startLng = lInfo.lng;
                // The order is stored before unlockInfo is posted, so observers that react to the
                // unlock can already read it from BHOrderManager.
                BHOrderManager.getInstance().setOrder(order);
                unlockInfo.postValue(result);
            }

            @Override
            public void onFail(int errNo, String errorMsg) {
                // Every failure first posts null to unlockInfo, then its specific cause, so
                // observers watching only unlockInfo still see the failure.
                unlockInfo.postValue(null);

                // The same two codes as in the confirm step go to unavailableInfo. Unlike the
                // confirm step, every other code goes to errorResult.
                if (errNo == 880040
                        || errNo == 880033) {
                    unavailableInfo.postValue(new UnavailableModel(errorMsg));
                } else {
                    errorResult.postValue(Result.fail(errNo, errorMsg));
                }
            }
        });
    }

    public void checkRecovery(final Context context) {
        // Success and failure go to different fields: a recovered order goes to recoveryOrder, and
        // a failure goes to recoveryResult as Result.FAIL.
        OrderRecoveryManager.getInstance().checkRecovery(new OrderRecoveryManager.Callback() {
            @Override
            public void onSuccess(Order order) {
                recoveryOrder.postValue(order);
            }

            @Override
            public void onFail() {
                recoveryResult.postValue(Result.FAIL);
            }
        });
    }

    public LiveData<Result> getRecoveryResult() {
        return recoveryResult;
    }

    public LiveData<Order> getRecoveryOrder() {
        return recoveryOrder;
    }

    public BHLiveData<UnavailableModel> getOutOfAreaInfo() {
        return outOfAreaInfo;
    }

    public void restoreParams(Bundle bundle) {
        bikeId = bundle.getString(KEY_BIKE_ID);
        // A missing scan flag defaults to true, while a missing bike id or POI name becomes null.
        isByScan = bundle.getBoolean(KEY_IS_BY_SCAN, true);
        poiName = bundle.getString(KEY_POI_NAME);
    }

    public void storeParams(Bundle bundle) {
        bundle.putString(KEY_BIKE_ID, bikeId);
        bundle.putBoolean(KEY_IS_BY_SCAN, isByScan);
        bundle.putString(KEY_POI_NAME, poiName);
    }
}
