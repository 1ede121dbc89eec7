/*
 * Request that asks the lock for its open or closed state over an encrypted channel. onCreate
 * registers for characteristic changes and loads the key. onRequest encrypts the status command
 * and writes it to the lock's write characteristic. Replies arrive in onCharacterChange, which
 * decrypts the first 16 bytes and answers by matching a hex prefix.
 */
package com.didi.bike.ble.nokelock.request;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.ble.listener.ChangeCharacterListener;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.nokelock.config.NokeLockResponse;
import com.didi.bike.ble.nokelock.mode.GetLockStatusTxCommand;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.ble.nokelock.utils.EncryptUtils;
import com.didi.bike.ble.task.AbsBleRequest;

public class GetLockStatusRequest extends AbsBleRequest implements ChangeCharacterListener {

    /**
     * Loaded in onCreate and read by onRequest for encryption.
     */
    private byte[] encryptKey;
    private GetLockStatusTxCommand lockStatusCommand = new GetLockStatusTxCommand();

    public GetLockStatusRequest(int requestId) {
        super(requestId);
    }

    @Override
    protected void onCreate() {
        //有返回值，所以需要监听
        DidiBleManager.getInstance().getListenerManager().addChangeCharacterListener(this);

        encryptKey = loadEncryptKey();
    }

    @Override
    protected void onRequest() {
        byte[] codeBuffer = ConvertUtils.hexString2Bytes(lockStatusCommand.generateString());
        byte[] encryptBuffer = EncryptUtils.Encrypt(codeBuffer, encryptKey);
        // If Encrypt returns null, the request ends with the key-error response and nothing is
        // written.
        if(encryptBuffer != null){
            requestDispatcher.getWorker().write(NokeLockConfig.bltServerUUID, NokeLockConfig.writeDataUUID, encryptBuffer, true);
        }else{
            interrupt(NokeLockResponse.REQUEST_KEY_ERROR_FAIL);
        }
    }

    private byte[] loadEncryptKey() {
        // The encrypt_key argument holds Base64 text; when it is absent or empty, the built-in
        // default key is used.
        if (device.getArgument() != null) {
            String mtxKey = device.getArgument().getString("encrypt_key");
            if (!TextUtils.isEmpty(mtxKey)) {
                return Base64.decode(mtxKey, Base64.DEFAULT);
            }
        }
        return NokeLockConfig.DEFAULT_MTX_KEY;
    }

    @Override
    protected long getDelayTime() {
        // A negative or absent delay_normal keeps the inherited delay; getTimeout treats
        // operate_timeout the same way.
        Long timeout = getArgument().getLong("delay_normal", -1L);
        return timeout >= 0 ? timeout : super.getDelayTime();
    }

    @Override
    protected void onDestroy() {
        DidiBleManager.getInstance().getListenerManager().removeChangeCharacterListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCharacterChange(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        byte[] decByte = null;
        String dec = null;
        try {
            byte[] decodeByte = characteristic.getValue();
            byte[] decBytes = new byte[16];
            // A reply shorter than 16 bytes makes arraycopy throw, and the catch below only logs
            // it; bytes beyond the first 16 are ignored.
            System.arraycopy(decodeByte, 0, decBytes, 0, decBytes.length);
            decByte = EncryptUtils.Decrypt(decBytes, loadEncryptKey());
            dec = ConvertUtils.bytes2HexString(decByte);
            BleLog.logi("getLockStatus","返回："+ConvertUtils.bytes2HexString(decByte));
            if (!TextUtils.isEmpty(dec)) {
                // The prefix 050F0101 responds with code 1 and 050F0100 with code 0; any other
                // reply gets no response from this method.
                if (dec.startsWith("050F0101")) {
                    response(new BleResponse(1,"锁已关闭"));
                 } else if (dec.startsWith("050F0100")) {
                    response(new BleResponse(0,"锁已打开"));
                }
            }
        } catch (Exception e) {
            BleLog.loge("getLockStatus","没有该指令："+ConvertUtils.bytes2HexString(decByte));
        }

    }

    @Override
    protected BleResponse getErrorCode() {
        return NokeLockResponse.REQUEST_GET_TOKEN_FAIL;
    }

    @Override
    protected String getName() {
        return "token";
    }

    @Override
    protected long getTimeout() {
        Long timeout = getArgument().getLong("operate_timeout", -1L);
        return timeout >= 0 ? timeout : super.getTimeout();
    }
}
