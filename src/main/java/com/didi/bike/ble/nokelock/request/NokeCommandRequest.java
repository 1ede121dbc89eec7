/*
 * Base of the Noke lock requests; subclasses build the command and read the replies. On create it
 * listens for notifications and picks the key. On request it encrypts the command's hex and writes
 * it with a response. Each notification is decrypted with the same key before onReply. On destroy
 * it stops listening. Argument values can replace the base delay and timeout.
 */
package com.didi.bike.ble.nokelock.request;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.ble.listener.ChangeCharacterListener;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.nokelock.config.NokeLockResponse;
import com.didi.bike.ble.nokelock.mode.TxCommand;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.ble.nokelock.utils.EncryptUtils;
import com.didi.bike.ble.task.AbsBleRequest;

/**
 * A Noke lock command: the frame is encrypted with the lock's key ("encrypt_key", Base64, else
 * the default key) and written; the lock's notifications are decrypted and handed to
 * {@link #onReply} as upper-case hex.
 */
abstract class NokeCommandRequest extends AbsBleRequest implements ChangeCharacterListener {

    private byte[] encryptKey;

    NokeCommandRequest(int requestId) {
        super(requestId);
    }

    /**
     * @return the command to send, or null when the lock's parameters do not allow one
     */
    protected abstract TxCommand createCommand();

    protected abstract void onReply(String hex);

    @Override
    protected void onCreate() {
        // Paired with the removal in onDestroy; while registered, this request sees every
        // notification from the lock.
        DidiBleManager.getInstance().getListenerManager().addChangeCharacterListener(this);
        String key = getArgument().getString("encrypt_key");
        encryptKey = TextUtils.isEmpty(key) ? NokeLockConfig.DEFAULT_MTX_KEY : Base64.decode(key, Base64.DEFAULT);
    }

    @Override
    protected void onRequest() {
        TxCommand command = createCommand();
        // A null command is not encrypted. A null result, whether from no command or from
        // encryption, interrupts with the key error, and nothing is written.
        byte[] encryptBuffer = command == null ? null
                : EncryptUtils.Encrypt(ConvertUtils.hexString2Bytes(command.generateString()), encryptKey);
        if (encryptBuffer != null) {
            // Written with a response, so the write type is WRITE_TYPE_DEFAULT.
            requestDispatcher.getWorker().write(NokeLockConfig.bltServerUUID, NokeLockConfig.writeDataUUID, encryptBuffer, true);
        } else {
            interrupt(NokeLockResponse.REQUEST_KEY_ERROR_FAIL);
        }
    }

    @Override
    protected void onDestroy() {
        DidiBleManager.getInstance().getListenerManager().removeChangeCharacterListener(this);
    }

    @Override
    public void onCharacterChange(BluetoothGattCharacteristic characteristic, byte[] value) {
        String hex = ConvertUtils.getDecryptHexString(value, encryptKey);
        BleLog.logi(getName(), "返回：" + hex);
        onReply(hex);
    }

    @Override
    protected long getDelayTime() {
        // -1 marks an absent argument. A value of 0 or more replaces the base value, so a
        // delay_normal of 0 is used as 0, and a negative value falls back to the base.
        long delay = getArgument().getLong("delay_normal", -1L);
        return delay >= 0 ? delay : super.getDelayTime();
    }

    @Override
    protected long getTimeout() {
        long timeout = getArgument().getLong("operate_timeout", -1L);
        return timeout >= 0 ? timeout : super.getTimeout();
    }
}
