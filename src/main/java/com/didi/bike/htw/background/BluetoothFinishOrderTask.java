/*
 * Watches a ride's Bluetooth lock in the background and finishes the order when the lock's status
 * reply or a lock notification matches. onCreate registers the task for characteristic changes and
 * rearms the finish guard. start stores the order and current device and begins a 60-second poll
 * under TAG. Each poll reconnects when the connection is DISCONNECTED and queries the lock status,
 * while notifications are decrypted in onCharacterChange. Both paths end in finishOrder2, whose
 * orderFinished guard lets one finish request through until onCreate resets it; onDestroy
 * disconnects, sets the guard and stops polling.
 */
package com.didi.bike.htw.background;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.LockState;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.ble.listener.ChangeCharacterListener;
import com.didi.bike.ble.listener.OnLockFoundResponse;
import com.didi.bike.ble.listener.OnResultListener;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.htw.biz.bluetooth.HTWBleLockManager;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.polling.PollingService;
import com.didi.bike.services.baseservice.polling.PollingTask;

import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothFinishOrderTask implements ChangeCharacterListener, BackgroundTask {

    private static final String TAG = "BluetoothFinishOrderTask";
    private Order order;
    private Context context;
    private ILockDevice lockDevice;
    /**
     * Counts consecutive failed status queries made right after a fresh connection; a successful
     * reply resets it to 0.
     */
    private int failCount = 0;
    private boolean started;

    /**
     * Runs every 60,000 ms while registered with PollingService under TAG, and only acts when the
     * shared connect worker reports DISCONNECTED.
     */
    private PollingTask pollingTask = new PollingTask() {
        @Override
        public long interval() {
            return 60 * 1000;
        }

        @Override
        public void run() {
            LogHelper.d(TAG, "start checkCityID bluetooth state");

            if (DidiBleManager.getInstance().getConnectWorker().getConnectionState() == LockState.DISCONNECTED) {
                LogHelper.d(TAG, "bluetooth is disconnect state ,try connect");
                connectAndCheckLock();
            }

        }
    };

    @Override
    public void start(final Order order) {
        this.order = order;
        started = true;
        // Reuses whatever device the lock manager currently holds; if it holds none, the first
        // poll connects directly.
        lockDevice = HTWBleLockManager.getInstance().getCurrentDevice();
        startPolling2();
        LogHelper.d(TAG, "BluetoothFinishOrderTask 开启");
    }


    @Override
    public void onCreate(final Context context) {
        this.context = context;
        // Clears the guard that onDestroy and finishOrder2 set, so this run may finish its order.
        orderFinished.set(false);
        DidiBleManager.getInstance().getListenerManager().addChangeCharacterListener(this);

    }

    @Override
    public void onDestroy() {
        if (null != lockDevice) {
            lockDevice.disconnect();
        }
        orderFinished.set(true);
        DidiBleManager.getInstance().getListenerManager().removeChangeCharacterListener(this);
        LogHelper.d(TAG, "bluetooth service is finished!");

        PollingService.getInstance().stopPolling(TAG);
    }


    private void startPolling2() {
        PollingService.getInstance().startPolling(TAG, pollingTask);

    }


    private void connectAndCheckLock() {

        // Without the order's Bluetooth details there is nothing to connect to; an empty serial
        // number below also skips the check.
        if (null == order || null == order.bluetooth) {
            return;
        }

        String identifyCode = order.bluetooth.bluetoothSn;

        if (!TextUtils.isEmpty(identifyCode)) {

            if (null == lockDevice) {

                // The bundle passes the order's serial, key and password to the direct connect
                // call.
                Bundle bundle = new Bundle();
                bundle.putString("ble_id", order.bluetooth.bluetoothSn);
                bundle.putString("encrypt_key", order.bluetooth.bluetoothKey);
                bundle.putString("open_pwd", order.bluetooth.bluetoothPassword);

                DidiBleManager.getInstance().directlyConnect("nokelock", bundle, identifyCode, new OnLockFoundResponse() {

                    @Override
                    public void onSucceed(ILockDevice lockDevice) {
                        BluetoothFinishOrderTask.this.lockDevice = lockDevice;
                        lockDevice.sendCommand("get_lock_status", new OnResultListener() {
                            @Override
                            public void onSucceed(BleResponse bleResponse) {
                                failCount = 0;
                                // Only response code 1 finishes the order; other successful
                                // replies just reset the failure count.
                                if (1 == bleResponse.code) {
                                    finishOrder2();
                                }
                            }

                            @Override
                            public void onFail(BleResponse bleResponse) {
                                failCount++;
                                // The fourth consecutive failure tears the task down through
                                // onDestroy, which also stops the poll.
                                if (failCount > 3) {
                                    onDestroy();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(BleResponse bleResponse) {

                    }
                });

            } else {
                // With a device already held, the status is queried without any failure counting.
                lockDevice.sendCommand("get_lock_status", new OnResultListener() {
                    @Override
                    public void onSucceed(BleResponse bleResponse) {
                        if (1 == bleResponse.code) {
                            finishOrder2();
                        }
                    }

                    @Override
                    public void onFail(BleResponse bleResponse) {

                    }
                });
            }

        }
    }

    /**
     * Set true by finishOrder2 and onDestroy and reset by onCreate; field initializers run before
     * any constructor body, so it exists before onCreate uses it.
     */
    private volatile AtomicBoolean orderFinished = new AtomicBoolean();


    /**
     * The synchronized method plus the guard means triggers from the poll and from notifications
     * send at most one finish request; both callbacks stop the poll, so a failed finish is not
     * retried by polling.
     */
    private synchronized void finishOrder2() {

        if (!orderFinished.get()) {

            orderFinished.set(true);

            BikeOrderManager.getInstance().finishOrder(context, order.orderId, new BikeOrderManager.FinishOrderCallback() {
                @Override
                public void onFail(int errno) {

                    PollingService.getInstance().stopPolling(TAG);
                }

                @Override
                public void onOutTradeIdGet(Order order) {
                    BikeTrace.Bluetooth.trace("bike_bluetooth_keep_alive_close_order", 0);

                    PollingService.getInstance().stopPolling(TAG);
                }
            }, 23);
        }
    }

    private byte[] getKeyBytes() {
        if (null != order && null != order.bluetooth) {
            String key = order.bluetooth.bluetoothKey;

            if (!TextUtils.isEmpty(key)) {
                // Flag 0 is Base64.DEFAULT; without an order key, the config's default key is
                // returned instead.
                return Base64.decode(key, 0);
            }
        }

        return NokeLockConfig.DEFAULT_MTX_KEY;
    }

    @Override
    public void onCharacterChange(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Decrypts the notification with the order's key and matches the resulting hex string by
        // its prefix.
        String msg = ConvertUtils.getDecryptHexString(value, getKeyBytes());

        BleLog.logi("received lock data", "返回：" + msg);

        if (!TextUtils.isEmpty(msg)) {
            if (msg.startsWith("05080100")) {
                LogHelper.d("bluetooth", "lock state change !!");
                finishOrder2();
            }
        }
    }

    /**
     * True after start; nothing in this class sets it back.
     */
    public boolean hasStart() {
        return started;
    }
}
