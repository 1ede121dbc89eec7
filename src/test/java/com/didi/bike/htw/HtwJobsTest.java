/*
 * Drives the htw rides end to end under Robolectric, with TestHost standing in for the host app
 * and BackendServer for the server. Each test signs a user in, opens the host under the "ofo"
 * business id, and then plays the scanner, the rider, the Bluetooth lock or the location source.
 * It asserts which fragment is on top and what texts the user sees. openHome must run the
 * delegates and refresh the city config before the home page is shown. The nested Lock answers the
 * app over Robolectric's GATT, encrypting and decrypting frames with the key the current order
 * carries.
 */
package com.didi.bike.htw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.didi.bike.R;
import com.didi.bike.TestHost;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.ble.nokelock.utils.EncryptUtils;
import com.didi.bike.components.auth.MainlandAuthFragment;
import com.didi.bike.htw.bluetooth.HTWOrderService;
import com.didi.bike.htw.data.bluetooth.BlueTooth;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.template.enservice.BikeEndServiceFragment;
import com.didi.bike.htw.template.home.HTWHomeFragment;
import com.didi.bike.htw.template.onservice.BikeOnServiceFragment;
import com.didi.bike.htw.template.waitrsp.BikeUnlockingFragment;
import com.didi.common.map.model.Marker;
import com.didi.sdk.app.DidiBroadcastReceiver;
import com.didi.sdk.scan.service.QrCodeBizService;
import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.component.model.PayParam;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The htw jobs, each started the way the host or the user starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HtwJobsTest {
    /** The Noke lock code of bike 4660 (the code carries the lock number in hex). */
    private static final String CODE = "https://qr.example/htw?id=1234";
    /**
     * Must stay the decimal value of the hex id in CODE (0x1234 = 4660), or the scan finds no
     * bike.
     */
    private static final String BIKE = "4660";
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        TestHost.startBackend();
        TestHost.freshStart();
        // Puts the bike 0.0005 degrees of latitude north of the test position, about 55 m; the
        // home test checks its marker against this exact latitude.
        BackendServer.putBike(BackendServer.HTW, BIKE, TestHost.LAT + 0.0005, TestHost.LNG, 100);
    }

    private void openHome() {
        // The same "ofo" id is passed later to showHome; the delegates must run before the home
        // page is shown.
        host = TestHost.open("ofo", true);
        host.runDelegates();
        // A user who has used the app in this city before: its config is kept.
        HTWCityConfigManager.getInstance().refreshCityConfig(host.activity, 1);
        // Settles so the refreshed city config is in place before the home page is built.
        TestHost.settle();
        host.showHome("ofo");
    }

    /** The host's scanner hands the code to the QR services ServiceRegistry lists, until one takes it. */
    private void scan(String code) {
        // Services are tried in the order ServiceLoader yields them, and the loop stops at the
        // first that returns true; if none takes the code, nothing happens beyond the settle.
        for (QrCodeBizService service : ServiceLoader.load(QrCodeBizService.class)) {
            if (service.handleResult(host.activity, code)) {
                break;
            }
        }
        TestHost.settle();
    }

    /** Settles until the user sees what the condition asks for (the backend answers on its own thread). */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 settle rounds without failing, so a condition that never holds shows
        // up as a failure in the assertion that follows.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            TestHost.settle();
        }
    }

    private void click(String text) {
        TestHost.click(host.top().getView(), text);
    }

    /**
     * Returns the list's String form, such as "[‹, Turn on Bluetooth, ...]", which several tests
     * compare whole.
     */
    private String shown() {
        return String.valueOf(TestHost.texts(host.top().getView()));
    }

    @Test
    public void homeShowsTheBikesAroundThePosition() {
        TestHost.signIn(true, true);
        openHome();
        assertTrue(host.top() instanceof HTWHomeFragment);
        // Markers are added once the backend has answered on its own thread, so the group is null
        // until then; get(0) on the next line relies on this wait.
        waitFor(() -> host.businessContext.getMap().getElementGroup("TAG_BIKE" + BIKE) != null);
        Marker bike = (Marker) host.businessContext.getMap().getElementGroup("TAG_BIKE" + BIKE).get(0);
        assertEquals(TestHost.LAT + 0.0005, bike.getPosition().latitude, 1e-9);
        assertTrue(shown(), shown().contains("Scan to unlock"));
    }

    @Test
    public void scannedCodeGoesThroughTheChecksToTheUnlockingPageWhereTheLockOpens() {
        // Bluetooth is switched on before the scan, because the Lock built below needs the GATT
        // connection that the unlock page opens.
        bluetoothOn(true);
        TestHost.signIn(true, true);
        openHome();
        scan(CODE);
        assertTrue(shown(), shown().contains("I have read and agree to the User Agreement"));
        click("Ride now");

        assertTrue(host.top() instanceof BikeUnlockingFragment);
        assertTrue(shown(), shown().contains("Unlocking: 1.00 yuan per started half hour, 0.50 yuan per kilometre"));
        assertNull(TestHost.over(host.top().getView(), "Report a fault"));
        // The order created by "Ride now" carries the lock's address, password and key that Lock
        // and the expected frame use.
        BlueTooth bluetooth = BikeOrderManager.getInstance().getOrder().bluetooth;
        Lock lock = new Lock(bluetooth);
        // The lock sends a frame ending in four bytes, A1B2C3D4, that the app must echo back.
        lock.says("0602" + "07" + "A1B2C3D4");
        // Only the first 26 hex characters (13 bytes) of the 16-byte answer are checked: "0501",
        // "06", the password's bytes in hex, and the echoed A1B2C3D4.
        assertEquals("0501" + "06" + ConvertUtils.bytes2HexString(bluetooth.bluetoothPassword.getBytes()) + "A1B2C3D4", lock.heard().substring(0, 26));
        lock.says("05020100");
        // Settles so the app's handling of the lock's second frame ends in the service start
        // checked below.
        TestHost.settle();
        // The opened lock is reported and the ride's background service starts.
        assertEquals(HTWOrderService.class.getName(), shadowOf(host.activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bluetoothOnlyBikeAsksToTurnBluetoothOnAndGoesOnOnceItIsOn() {
        // Marks the bike before the scan, so the checks demand Bluetooth while the adapter is off.
        BackendServer.setBluetoothOnly(BIKE);
        bluetoothOn(false);
        TestHost.signIn(true, true);
        openHome();
        scan(CODE);
        assertEquals("[‹, Turn on Bluetooth, Turn on Bluetooth, Settings, Cancel]", shown());

        bluetoothOn(true);
        // The state-change broadcast is sent by hand so that the waiting page learns Bluetooth is
        // now on.
        host.activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        TestHost.settle();
        assertTrue(shown(), shown().contains("I have read and agree to the User Agreement"));
    }

    @Test
    public void endingTheRideShowsTheEndPageUnpaidAndTheBillOncePaid() {
        TestHost.signIn(true, true);
        // The ride exists on the backend before the host opens, so the home recovers it straight
        // onto the riding page.
        BackendServer.startRide(BackendServer.HTW, TestHost.TOKEN, BIKE);
        openHome();
        assertTrue(host.top() instanceof BikeOnServiceFragment);
        click("Cannot end ride");
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("[Lock the bike, then end the ride, Keep riding, End ride]", String.valueOf(TestHost.texts(tip.getWindow().getDecorView())));
        // Forgets the stops made while the pages before this one were shown.
        while (shadowOf(host.activity.getApplication()).getNextStoppedService() != null) {
        }
        // The positive button is "End ride"; the dialog's text list above shows it last.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle();

        assertTrue(host.top() instanceof BikeEndServiceFragment);
        // The ride's background service stops with the ride.
        assertEquals(HTWOrderService.class.getName(), shadowOf(host.activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("[‹, Ride ended, Parked outside a spot: please move the bike into one, Waiting for payment]", shown());
        // Two idle seconds pass and the page still waits, so the bill stays unpaid until payment
        // is marked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shown(), shown().contains("Waiting for payment"));

        // The trade id comes from the arguments of the end page; it is marked paid both on the
        // backend and in the pay system before time moves on.
        String trade = ((PayParam) host.top().getArguments().getSerializable("pay_param")).outTradeId;
        BackendServer.markPaid(trade);
        UnifiedPaySystem.setPaid(trade);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestHost.settle();
        assertTrue(shown(), shown().contains("Ride 1001: 1.00 yuan"));
        assertTrue(shown(), TestHost.seen(host.top().getView(), "How was the bike?"));
        assertTrue(shown(), TestHost.seen(host.top().getView(), "Share the ride"));
    }

    @Test
    public void backgroundServiceReportsThePositionsOfTheRide() {
        TestHost.signIn(true, true);
        BackendServer.startRide(BackendServer.HTW, TestHost.TOKEN, BIKE);
        openHome();
        Intent start = shadowOf(host.activity.getApplication()).getNextStartedService();
        // Robolectric only records a started service, so the test builds it from the recorded
        // intent and runs its create and start command itself.
        Robolectric.buildService(HTWOrderService.class, start).create().startCommand(0, 1);
        TestHost.settle();
        // The rider goes 111 m north and back between two reports.
        DIDILocationManager.getInstance(host.activity).setLocation(new DIDILocation(TestHost.LAT + 0.001, TestHost.LNG));
        // Idles so that the northern position is taken before the rider moves back.
        ShadowLooper.idleMainLooper();
        DIDILocationManager.getInstance(host.activity).setLocation(new DIDILocation(TestHost.LAT, TestHost.LNG));
        // Thirty seconds let the service send its next report with both positions.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TestHost.settle();

        // A one-element array lets the anonymous callback hand the distance back to the test.
        final double[] distance = new double[1];
        BikeOrderManager.getInstance().requestOrderDetail(0, new BikeOrderManager.DetailCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onOrderDetailGet(Order order) {
                distance[0] = order.distance;
            }
        });
        TestHost.settle();
        // Each leg is 0.001 degrees of latitude, about 111 m, so a route that counts both legs
        // passes 222 m.
        assertTrue(String.valueOf(distance[0]), distance[0] > 222);
    }

    @Test
    public void hostRecoverBroadcastTakesTheRideUpAgain() {
        TestHost.signIn(true, true);
        String order = BackendServer.startRide(BackendServer.HTW, TestHost.TOKEN, BIKE);
        host = TestHost.open("ofo", true);
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("vehicleType", 2600.0);
        Intent recover = new Intent("com.didi.bike.action.ORDER_RECOVER").putExtra("key_sid", "ofo").putExtra("extra", extra)
                .putExtra("oid", Base64.encodeToString(Base64.encode(order.getBytes(), Base64.DEFAULT), Base64.DEFAULT));
        // Every registered receiver gets the intent; the test does not stop at the first one.
        for (DidiBroadcastReceiver receiver : ServiceLoader.load(DidiBroadcastReceiver.class)) {
            receiver.onReceive(host.businessContext, recover);
        }
        TestHost.settle();
        assertTrue(host.top() instanceof BikeOnServiceFragment);
        assertTrue(shown(), shown().contains("Riding"));
    }

    @Test
    public void uncertifiedRiderIsCertifiedOnTheWayToTheBike() {
        TestHost.signIn(false, true);
        openHome();
        scan(CODE);
        assertTrue(host.top() instanceof MainlandAuthFragment);
        View page = host.top().getView();
        ((EditText) page.findViewById(R.id.bike_input_name)).setText("Li Lei");
        ((EditText) page.findViewById(R.id.bike_input_card_id)).setText("110101199003071233");
        // Confirms through the button's view directly rather than by its text.
        page.findViewById(R.id.bike_auth_confirm).performClick();
        TestHost.settle();
        assertTrue(shown(), shown().contains("Verified, good credit"));

        click("Ride now");
        // "Ride now" leads back home, and the second scan of the same code then goes straight to
        // unlocking, since the rider is now certified.
        assertTrue(host.top() instanceof HTWHomeFragment);
        scan(CODE);
        assertTrue(host.top() instanceof BikeUnlockingFragment);
    }

    private static void bluetoothOn(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** The bike's Noke lock, played over Robolectric's GATT with the key the order carries. */
    private static final class Lock {
        private final byte[] key;
        /**
         * The GATT is read from the connect worker when the Lock is built, so a Lock must be
         * created only after the unlock page has started connecting, as the test does.
         */
        private final BluetoothGatt gatt = DidiBleManager.getInstance().getConnectWorker().getGatt();
        private final ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        /**
         * Kept as a field because says() sets its value and hands it to the app's callback.
         */
        private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NokeLockConfig.readDataUUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);

        /** Accepts the phone's connection and offers the lock's service. */
        Lock(BlueTooth lock) {
            // The same decoded key encrypts what the lock says and decrypts what it hears.
            key = Base64.decode(lock.bluetoothKey, Base64.DEFAULT);
            BluetoothGattService service = new BluetoothGattService(NokeLockConfig.bltServerUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(NokeLockConfig.writeDataUUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            notify.addDescriptor(new BluetoothGattDescriptor(NokeLockConfig.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            // The service is returned when the app discovers services, giving it the write and
            // notify characteristics it looks for.
            shadowGatt.addDiscoverableService(service);
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lock.bluetoothSn))
                    .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            // Idles so the app reacts to the connection before the test sends the first frame.
            ShadowLooper.idleMainLooper();
        }

        /** The last frame the phone wrote, decrypted. */
        String heard() {
            // Only the latest write is kept, so each heard() call must come before the app writes
            // again.
            return ConvertUtils.bytes2HexString(EncryptUtils.Decrypt(shadowGatt.getLatestWrittenBytes(), key));
        }

        /** Notifies a frame (padded to 16 bytes), encrypted. */
        void says(String frame) {
            // Appending 32 zeros and cutting back to 32 hex characters pads the frame to 16 bytes;
            // for example, "05020100" gets 24 zeros. A frame longer than 32 characters would be
            // cut.
            notify.setValue(EncryptUtils.Encrypt(ConvertUtils.hexString2Bytes((frame + "00000000000000000000000000000000").substring(0, 32)), key));
            // Calls the app's GATT callback directly, as if the lock had notified.
            shadowGatt.getGattCallback().onCharacteristicChanged(gatt, notify);
            ShadowLooper.idleMainLooper();
        }
    }
}
