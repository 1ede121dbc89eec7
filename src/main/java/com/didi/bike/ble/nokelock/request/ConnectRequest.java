/*
 * Request that brings up the GATT link to the lock and turns on notifications for its read
 * characteristic. onCreate registers it for connect-state, service-discovery and descriptor-write
 * callbacks, and onDestroy removes those registrations. onRequest acts on the worker's current
 * state, and progress then continues in the callbacks. The request succeeds once the notification
 * descriptor is written, or at once if that descriptor is absent. Other failures disconnect, and
 * connect errors are merged into errorCode before an immediate retry.
 */
package com.didi.bike.ble.nokelock.request;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.ble.listener.ConnectStateChangeListener;
import com.didi.bike.ble.listener.ServiceDiscoverListener;
import com.didi.bike.ble.listener.WriteDescriptorListener;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.task.AbsBleRequest;

public class ConnectRequest extends AbsBleRequest implements ConnectStateChangeListener,
        ServiceDiscoverListener, WriteDescriptorListener {

    private static final String TAG = "ConnectRequest";

    /**
     * Target device, used for every connect attempt, including the one posted after a disconnect.
     */
    private BluetoothDevice bluetoothDevice;

    public ConnectRequest(BluetoothDevice bluetoothDevice, int requestId) {
        super(requestId);
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    protected long getTimeout() {
        // A negative or absent connect_timeout argument (default -1) falls back to 10 * 1000 =
        // 10000.
        Long timeout = getArgument().getLong("connect_timeout", -1L);
        return timeout >= 0 ? timeout : 10 * 1000;
    }

    @Override
    protected void onCreate() {
        DidiBleManager.getInstance().getListenerManager().addConnectStateChangeListener(this);
        DidiBleManager.getInstance().getListenerManager().addServiceDiscoverListener(this);
        DidiBleManager.getInstance().getListenerManager().addWriteDescriptorListener(this);
    }

    @Override
    protected void onRequest() {
        connectByState();
    }

    @Override
    protected void onDestroy() {
        DidiBleManager.getInstance().getListenerManager().removeConnectStateChangeListener(this);
        DidiBleManager.getInstance().getListenerManager().removeServiceDiscoverListener(this);
        DidiBleManager.getInstance().getListenerManager().removeWriteDescriptorListener(this);
    }

    private void connectByState() {
        BleLog.log(TAG, "current connect state-->" + requestDispatcher.getWorker().getConnectionState());

        switch (requestDispatcher.getWorker().getConnectionState()) {
        // Posting to the handler delays the connect until the current call has returned, instead
        // of connecting while the disconnect is being issued.
        case CONNECTING:
            // just disconnect, wait for connect state callback
            requestDispatcher.getWorker().disconnect();

            // reconnect once the disconnect has been handled
            requestDispatcher.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    requestDispatcher.getWorker().connect(requestDispatcher.getContext(),
                            bluetoothDevice);
                }
            });
            break;
        case DISCONNECTED:
            requestDispatcher.getWorker().connect(requestDispatcher.getContext(), bluetoothDevice);
            // wait for onConnectionStateChange callback
            break;
        case CONNECTED:
            requestDispatcher.getWorker().discoverService();
            // wait for onServicesDiscovered callback
            break;
        // Any other connection state starts nothing here.
        default:
            break;
        }
    }

    @Override
    public void onConnectionStateChange(int connectState) {

    }

    @Override
    public void onServicesDiscovered(int status) {
        // All three must hold: discovery succeeded, a GATT object exists, and the API level is 18
        // or higher. Otherwise control drops to the disconnect at the end.
        if (status == BluetoothGatt.GATT_SUCCESS && DidiBleManager.getInstance()
                .getConnectWorker().getGatt() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothGattService service = DidiBleManager.getInstance()
                    .getConnectWorker().getGatt().getService(NokeLockConfig.bltServerUUID);
            if (service == null) {
                // 65536 and 4096 occupy separate bits, so codes later ORed in by onConnectError
                // stay distinguishable from them.
                errorCode = 65536;
                BleLog.loge(TAG, "service not found");
            } else {
                BluetoothGattCharacteristic read_ch =
                        service.getCharacteristic(NokeLockConfig.readDataUUID);
                if (read_ch != null) {
                    boolean has_NOTIFY = (read_ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;
                    // A read characteristic without the notify property sets no errorCode and
                    // falls through to the disconnect.
                    if (has_NOTIFY) {
                        //打开通知功能
                        DidiBleManager.getInstance().getConnectWorker()
                                .getGatt().setCharacteristicNotification(read_ch, true);
                        BluetoothGattDescriptor descriptor = read_ch
                                .getDescriptor(NokeLockConfig.CLIENT_CHARACTERISTIC_CONFIG);
                        if (descriptor != null) {
                            descriptor.setValue(
                                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            DidiBleManager.getInstance().getConnectWorker()
                                    .getGatt().writeDescriptor(descriptor);
                            // Returning skips the disconnect, and completion is reported from
                            // onDescriptorWrite.
                            return;
                        } else {
                            response(BleResponse.SUCCEED);
                            return;
                        }
                    }
                } else {
                    errorCode = 4096;
                    BleLog.loge(TAG, "read_characteristic not found");
                }
            }
        }
        // Every failure path above reaches this line, and no response is issued here.
        DidiBleManager.getInstance().getConnectWorker().disconnect();
    }

    @Override
    protected BleResponse getErrorCode() {
        return BleResponse.REQUEST_CONNECT_FAIL;
    }

    @Override
    protected String getName() {
        return "Connect";
    }

    @Override
    protected long getDelayTime() {
        Long delayTime = getArgument().getLong("connect_delay", -1L);
        // A negative or absent connect_delay keeps the inherited delay.
        return delayTime >= 0 ? delayTime : super.getDelayTime();
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        // Any descriptor write reported to this listener ends the request here: a failure
        // disconnects, a success responds SUCCEED.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            DidiBleManager.getInstance().getConnectWorker().disconnect();
            return;
        }
        response(BleResponse.SUCCEED);
    }

    @Override
    public void onConnectError(int errorCode) {
        // Bits from successive errors accumulate in errorCode rather than replacing it, and then
        // the request retries immediately.
        this.errorCode |= errorCode;
        retryNow();
    }
}
