/*
 * Keeps a background service alive during a ride to run the order's location upload and, when the
 * lock-check feature enables keep-alive, a Bluetooth order-finish task. The static startService
 * sends the current order from BikeOrderManager in the intent extras and, on Lollipop and above,
 * schedules the keep-alive job. onStartCommand gets the order from those extras, or after a sticky
 * restart or job wake-up from the order field or StorageService under "intent_extra_order". It
 * saves the order back and starts each task once. onCreate builds the tasks before any start
 * command, and onDestroy tears them down, clears the stored order and finishes the keep-alive job.
 */
package com.didi.bike.htw.bluetooth;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.htw.background.BluetoothFinishOrderTask;
import com.didi.bike.htw.background.HTWKeepAliveJobService;
import com.didi.bike.htw.background.LocationUploadTask;
import com.didi.bike.htw.biz.apollo.BikeLockCheckApolloFeature;
import com.didi.bike.htw.biz.apollo.HTWKeepAliveFeature;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.bike.utils.BleUtil;

/**
 * 类的描述：后台运行服务
 */
public class HTWOrderService extends Service {
    public static final String TAG = "HTWOrderService";
    /**
     * Started at most once per service instance, because onStartCommand checks hasStart before
     * starting it.
     */
    private LocationUploadTask locationUploadTask = new LocationUploadTask();
    /**
     * Stays null unless onCreate finds keep-alive enabled, so every later use checks for null
     * first.
     */
    private BluetoothFinishOrderTask bluetoothFinishOrderTask = null;

    /**
     * Kept across start commands, so a job wake-up with no extras reuses an order from an earlier
     * command before falling back to storage.
     */
    private Order order;

    /**
     * Returns START_STICKY only after an order is found and saved; when storage is missing, no
     * order exists anywhere, or any exception is thrown, it returns the superclass result instead.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent means the system restarted the sticky service, so the order must come
            // from the field or from storage.
            if (intent == null) {
                BikeTrace.trace("bike_keep_alive_sticky_succeed");
                LogHelper.d(TAG, "sticky start");
            } else if ("android.intent.action.KEEP_ALIVE_JOB_SERVICE".equals(intent.getAction())) {
                LogHelper.d(TAG, "job service 唤醒");
                BikeTrace.trace("bike_job_service_call_succeed");
            } else if (intent.getExtras() != null) {
                // When the extras lack the key, getSerializable gives null, and the storage
                // fallback below supplies the order.
                order = (Order) intent.getExtras().getSerializable("intent_extra_order");
            }
            StorageService ss = ServiceManager.getInstance().getService(this, StorageService.class);
            if (ss == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            if (order == null) {
                order = ss.getJsonObj("intent_extra_order", Order.class);
                if (order == null) {
                    LogHelper.d(TAG, "mOrder 没有取到");
                    return super.onStartCommand(intent, flags, startId);
                }
            }
            // Saved on every command so that a restart in a fresh process, where the field is
            // null, can still recover the order.
            ss.putJsonObj("intent_extra_order", order);
            if (!locationUploadTask.hasStart()) {
                locationUploadTask.start(order);
            }

            // The finish task starts only if it exists, the BLE adapter is enabled, it has not
            // started, and BleUtil.isNokeLockSDK accepts the order's bluetooth info.
            if (bluetoothFinishOrderTask != null && DidiBleManager.getInstance().isEnable()) {
                if (!bluetoothFinishOrderTask.hasStart() && BleUtil.isNokeLockSDK(order.bluetooth)) {
                    bluetoothFinishOrderTask.start(order);
                }
            }
        } catch (Exception e) {
            return super.onStartCommand(intent, flags, startId);
        }
        return Service.START_STICKY;
    }


    /**
     * Runs before the first onStartCommand, so the tasks are ready by the time an order arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        BikeTrace.trace("bike_keep_alive_service_start");
        locationUploadTask.onCreate(this);
        BikeLockCheckApolloFeature checkFeature = BikeApollo.getFeature(BikeLockCheckApolloFeature.class);
        // The BLE manager is initialized with the application context only when it has none yet,
        // so an earlier initialization is kept.
        if (checkFeature.useKeepAlive()) {
            if (DidiBleManager.getInstance().getApplicationContext() == null) {
                DidiBleManager.getInstance().init(getApplicationContext());
            }
            bluetoothFinishOrderTask = new BluetoothFinishOrderTask();
        }
        if (bluetoothFinishOrderTask != null) {
            bluetoothFinishOrderTask.onCreate(this);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationUploadTask.onDestroy();
        if (bluetoothFinishOrderTask != null) {
            bluetoothFinishOrderTask.onDestroy();
        }

        StorageService ss = ServiceManager.getInstance().getService(this, StorageService.class);
        // Clearing the stored order makes a later sticky restart find nothing and return early
        // without restarting the tasks.
        ss.putJsonObj("intent_extra_order", null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            HTWKeepAliveJobService.finishKeepAlive(this);
            BikeTrace.trace("bike_keep_alive_service_end");
        }
    }

    /**
     * Without a current order, the intent still goes out with an empty bundle, and onStartCommand
     * then falls back to the stored order. Scheduling the keep-alive job needs Lollipop or above
     * and HTWKeepAliveFeature.allow(). A scheduling exception is only printed, so the service
     * still starts.
     */
    public static void startService(Context context, final String action) {
        // 启动定位上传服务
        Bundle bundle = new Bundle();
        Order order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            bundle.putSerializable("intent_extra_order", order);
            HTWKeepAliveFeature htwKeepAliveFeature = BikeApollo.getFeature(HTWKeepAliveFeature.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && htwKeepAliveFeature.allow()) {
                try {
                    HTWKeepAliveJobService.doService(context, order.orderId, order.startTime, htwKeepAliveFeature.getOrderInterval(), htwKeepAliveFeature.getJobInterval());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent();
        intent.setAction(action);
        // The explicit component targets this service directly, while the action only chooses the
        // branch in onStartCommand.
        ComponentName compName = new ComponentName(context, HTWOrderService.class.getName());
        intent.setComponent(compName);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * The service is stopped before the job is finished. Finishing the job here depends on
     * BikeLockCheckApolloFeature, while scheduling it in startService depends on
     * HTWKeepAliveFeature.
     */
    public static void stopService(Context context) {
        Intent intent = new Intent(context, HTWOrderService.class);
        context.stopService(intent);
        BikeLockCheckApolloFeature checkFeature = BikeApollo.getFeature(BikeLockCheckApolloFeature.class);
        // With the keep-alive feature off, the job is not finished here; the service's onDestroy
        // finishes it.
        if (!checkFeature.useKeepAlive()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            HTWKeepAliveJobService.finishKeepAlive(context);
        }
    }
}
