/*
 * Drives NokeLockDevice over Robolectric's shadow GATT, with the test playing the lock. createLock
 * builds the device from a Bundle holding the MAC, a Base64 key and the open password. A command
 * such as openLock or sendCommand is then issued, and connectAndNotify offers the lock's service
 * and simulates a successful connection. lockSays encrypts a reply with KEY and delivers it as a
 * characteristic change, while lastFrameSent decrypts the latest write. Steps records step
 * messages and the final response, and the main looper is idled after each step so posted work
 * runs in order.
 */
package com.didi.bike.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.listener.OnStepListener;
import com.didi.bike.ble.model.SearchResult;
import com.didi.bike.ble.nokelock.NokeLockDevice;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.nokelock.config.NokeLockResponse;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.ble.nokelock.utils.EncryptUtils;
import com.didi.bike.ble.nokelock.utils.GlobalParameterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Noke lock driven through NokeLockDevice over Robolectric's GATT: the lock side (its service,
 * its notifications) is played by the test with the lock's key.
 */
@RunWith(RobolectricTestRunner.class)
public class NokeLockDeviceTest {

    private static final String MAC = "C8:FD:19:00:00:01";
    /**
     * Sixteen ASCII bytes form an AES-128 key; the same key encrypts what the lock says and
     * decrypts what the library writes.
     */
    private static final byte[] KEY = "0123456789ABCDEF".getBytes();

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty Steps.
     */
    private final Steps steps = new Steps();
    private NokeLockDevice lock;
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt shadowGatt;
    /**
     * Kept so lockSays can set the notification value on the same characteristic the library
     * subscribed to.
     */
    private BluetoothGattCharacteristic readCharacteristic;

    @Before
    public void setUp() {
        DidiBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        // With no token stored, every command must first fetch a token from the lock.
        GlobalParameterUtils.getInstance().setToken(null);
    }

    @Test
    public void openLockConnectsGetsTokenAndOpensWithPassword() {
        // NO_WRAP keeps a line break out of the Base64 key text.
        createLock(Base64.encodeToString(KEY, Base64.NO_WRAP));
        lock.openLock(steps);
        connectAndNotify();

        // After notifications are turned on, the first frame written is the token request.
        assertTrue(lastFrameSent().startsWith("06010101"));
        // The lock's reply carries the token A1B2C3D4, which the next assertion shows was stored
        // globally.
        lockSays("0602" + "07" + "A1B2C3D4");
        assertArrayEquals(ConvertUtils.hexString2Bytes("A1B2C3D4"), GlobalParameterUtils.getInstance().getToken());
        // The open frame carries the hex of the ASCII digits of open_pwd, 313233343536 for
        // "123456", followed by the token just received.
        assertTrue(lastFrameSent().startsWith("0501" + "06" + "313233343536" + "A1B2C3D4"));
        // The lock's reply accepting the open.
        lockSays("05020100");

        // The names are the msg arguments of onNext, one per step, in order.
        assertEquals(Arrays.asList("Connect", "token", "open"), steps.names);
        assertSame(BleResponse.SUCCEED, steps.succeed);
    }

    @Test
    public void lockStatusReplyIsParsed() {
        createLock(Base64.encodeToString(KEY, Base64.NO_WRAP));
        lock.sendCommand("get_lock_status", steps);
        connectAndNotify();
        lockSays("0602" + "07" + "A1B2C3D4");

        // The status request carries the token right after its prefix.
        assertTrue(lastFrameSent().startsWith("050E0101" + "A1B2C3D4"));
        lockSays("050F0101");

        // The status reply is turned into a response with code 1 and the lock's status message.
        assertEquals(1, steps.succeed.code);
        assertEquals("锁已关闭", steps.succeed.msg);
    }

    @Test
    public void refusedOpenFails() {
        createLock(Base64.encodeToString(KEY, Base64.NO_WRAP));
        lock.openLock(steps);
        connectAndNotify();
        lockSays("0602" + "07" + "A1B2C3D4");
        // The same reply as an accepted open except for its last byte, 01 instead of 00.
        lockSays("05020101");

        assertSame(NokeLockResponse.REQUEST_UNLOCK_FAIL, steps.failed);
        assertNull(steps.succeed);
    }

    @Test
    public void unknownReplyIsIgnoredAndTheOpenEndsWithoutResponseAfterOneRetry() {
        createLock(Base64.encodeToString(KEY, Base64.NO_WRAP));
        lock.openLock(steps);
        connectAndNotify();
        lockSays("0602" + "07" + "A1B2C3D4");
        // A reply matching no expected response is ignored, leaving the open waiting.
        lockSays("0A0B0C0D");
        // The first six seconds reach the wait's timeout: the open frame is resent and no failure
        // is reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertNull(steps.failed);
        assertTrue(lastFrameSent().startsWith("050106"));
        // The second six seconds exhaust the retry, and the open fails with the no-response
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertSame(NokeLockResponse.REQUEST_UNLOCK_NORESPONSE_FAIL, steps.failed);
    }

    @Test
    public void keyThatIsNoAesKeyFailsBeforeAnyCommandIsSent() {
        // Ten bytes are not a valid AES key length.
        createLock(Base64.encodeToString(new byte[10], Base64.NO_WRAP));
        lock.openLock(steps);
        connectAndNotify();

        assertSame(NokeLockResponse.REQUEST_KEY_ERROR_FAIL, steps.failed);
        // The latest write is still the notification-enable descriptor, so no command frame was
        // written.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowGatt.getLatestWrittenBytes());
    }

    private void createLock(String encryptKey) {
        Bundle argument = new Bundle();
        argument.putString("ble_id", MAC);
        argument.putString("encrypt_key", encryptKey);
        argument.putString("open_pwd", "123456");
        lock = new NokeLockDevice();
        // The remote device comes from the default adapter for MAC, wrapped in a SearchResult with
        // a signal strength of -60.
        lock.init(argument, new SearchResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), -60, null));
    }

    /**
     * The lock accepts the connection and offers its service; the library turns notifications on.
     */
    private void connectAndNotify() {
        // Idling first runs the connection attempt the command posted, so the connect worker holds
        // a gatt below.
        idle();
        gatt = DidiBleManager.getInstance().getConnectWorker().getGatt();
        shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(NokeLockConfig.bltServerUUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(NokeLockConfig.writeDataUUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        readCharacteristic = new BluetoothGattCharacteristic(NokeLockConfig.readDataUUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        readCharacteristic.addDescriptor(new BluetoothGattDescriptor(NokeLockConfig.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(readCharacteristic);
        // The service must be registered before the connection so the discovery that follows the
        // connection finds it.
        shadowGatt.addDiscoverableService(service);
        // Reports the connection as successful; the idle that follows runs service discovery and
        // the notification setup.
        shadowOf(lock.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
    }

    private String lastFrameSent() {
        // Decrypts the latest bytes written to the GATT with KEY and returns them as hex for
        // prefix checks.
        return ConvertUtils.bytes2HexString(EncryptUtils.Decrypt(shadowGatt.getLatestWrittenBytes(), KEY));
    }

    private void lockSays(String reply) {
        StringBuilder frame = new StringBuilder(reply);
        // Pads the reply to 32 hex characters, one 16-byte block, because AES encrypts whole
        // blocks.
        while (frame.length() < 32) {
            frame.append('0');
        }
        readCharacteristic.setValue(EncryptUtils.Encrypt(ConvertUtils.hexString2Bytes(frame.toString()), KEY));
        // Calls the library's GATT callback directly, as a notification from the lock would.
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, readCharacteristic);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records what the library reports: every step message, plus the last success or failure
     * response.
     */
    private static class Steps implements OnStepListener {
        final List<String> names = new ArrayList<>();
        BleResponse succeed;
        BleResponse failed;

        @Override
        public void onNext(String stepName, String msg) {
            // Stores msg, not stepName.
            names.add(msg);
        }

        @Override
        public void onSucceed(BleResponse result) {
            succeed = result;
        }

        @Override
        public void onFail(BleResponse result) {
            failed = result;
        }
    }
}
