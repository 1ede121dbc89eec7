package com.didi.bike.ebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.TestHost;
import com.didi.bike.components.auth.MainlandAuthFragment;
import com.didi.bike.components.mapdisplay.MapDisplayFragment;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandler;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandlerManager;
import com.didi.bike.ebike.biz.jsbridge.BHJsModule;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.template.enservice.BHEndServiceFragment;
import com.didi.bike.ebike.template.home.BHHomeFragment;
import com.didi.bike.ebike.template.riding.BHOnServiceFragment;
import com.didi.bike.ebike.template.unlock.BHUnlockingFragment;
import com.didi.common.map.model.Marker;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.sdk.scan.service.QrCodeBizService;
import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.component.model.PayParam;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The ebike jobs, each started the way the host or the user starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EbikeJobsTest {
    private static final String BIKE = "12345678";
    private static final String CODE = "https://qr.example/hm?vehicleId=";
    private TestHost host;

    @Before
    public void setUp() {
        TestHost.startBackend();
        TestHost.resetServices();
        BackendServer.putBike("ebike", BIKE, TestHost.LAT, TestHost.LNG, 90);
    }

    @After
    public void tearDown() {
        System.clearProperty("apollo.app_ebike_show_paid_gift");
    }

    /** The host starts with a signed-in user: it runs the plug-in's delegates and shows the ebike home page. */
    private void openHome() {
        host = TestHost.open("ebike", false);
        host.runDelegates();
        host.showHome("ebike");
    }

    /** The host's scanner hands the code to the QR services ServiceRegistry lists, until one takes it. */
    private void scan(String code) {
        for (QrCodeBizService service : ServiceLoader.load(QrCodeBizService.class)) {
            if (service.handleResult(host.activity, code)) {
                break;
            }
        }
        TestHost.settle();
    }

    private void click(String text) {
        TestHost.click(host.top().getView(), text);
    }

    private String shown() {
        return String.valueOf(TestHost.texts(host.top().getView()));
    }

    private static void wait(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        TestHost.settle();
    }

    /** Scans the bike, accepts the user agreement and confirms the bike: the unlocking page follows. */
    private void unlock() {
        TestHost.signIn(true, true);
        openHome();
        scan(CODE + BIKE);
        click("Ride now");
        click("Unlock");
    }

    @Test
    public void homeShowsTheBikesAroundThePosition() {
        TestHost.signIn(true, true);
        openHome();
        assertTrue(host.top() instanceof BHHomeFragment);
        // the welcome page of the first start closes itself (its script calls the plug-in)
        new BHJsModule((FusionWebView) host.top().getView().findViewById(R.id.oc_home_web_base_view)).closeGuidePage(new JSONObject(), null);
        // the user switches the map from parking spots to bikes
        TestHost.tap(host.top().getView(), host.activity.getString(R.string.bh_bike));
        String nearest = BackendServer.nearestBikeId("ebike", TestHost.LAT, TestHost.LNG);
        assertEquals(1, host.businessContext.getMap().getElementGroup("TAG_BIKE" + nearest).size());
        // and taps the nearest bike: its card shows, and the banner stays whole above it
        TestHost.tap((Marker) host.businessContext.getMap().getElementGroup("TAG_BIKE" + nearest).get(0));
        assertTrue(shown(), shown().contains("Range"));
        assertNull(TestHost.over(host.top().getView(), host.activity.getString(R.string.ebike_banner_hint_cycle_in_region)));
    }

    @Test
    public void scannedCodeGoesThroughTheChecksToTheUnlockingPage() {
        unlock();
        assertTrue(host.top() instanceof BHUnlockingFragment);
        assertTrue(shown(), shown().contains("Unlocked"));
        // the home stays under the pages, hidden
        String screen = String.valueOf(TestHost.texts(host.activity.getWindow().getDecorView()));
        assertFalse(screen, screen.contains("Scan to unlock"));
    }

    @Test
    public void theWebPageAsksToRecoverARideAndItsRidingPageOpens() throws Exception {
        TestHost.signIn(true, true);
        openHome();
        String order = BackendServer.startRide("ebike", TestHost.TOKEN, BIKE);
        // the home's web page script calls the plug-in's bridge
        new BHJsModule((FusionWebView) host.top().getView().findViewById(R.id.oc_home_web_base_view))
                .recoverOrder(new JSONObject().put("orderId", Long.parseLong(order)), new CallbackFunction() {
                    @Override
                    public void onCallBack(Object... args) {
                    }
                });
        TestHost.settle();
        assertTrue(host.top() instanceof BHOnServiceFragment);
    }

    @Test
    public void theHomeBannerOpensTheServiceAreaWithItsRegionOnTheMap() {
        TestHost.signIn(true, true);
        openHome();
        click(host.activity.getString(R.string.ebike_banner_hint_parking_in_spot));
        assertTrue(host.top() instanceof MapDisplayFragment);
        assertTrue(shown(), shown().contains("Service area"));
        assertFalse(host.businessContext.getMap().getElementGroup("region_tag").isEmpty());
    }

    @Test
    public void unknownBikeCodeEndsInTheErrorView() {
        TestHost.signIn(true, true);
        openHome();
        scan(CODE + "99999999");
        assertTrue(shown(), shown().contains("No vehicle numbered 99999999, Try another bike"));
    }

    @Test
    public void rideEndsOnTheEndOfTripPageWithItsBillUnpaidUntilItIsPaid() {
        // the remote configuration offers a gift after a paid ride
        System.setProperty("apollo.app_ebike_show_paid_gift", "true");
        unlock();
        click("Got it");
        wait(3);
        assertTrue(host.top() instanceof BHOnServiceFragment);
        click("Return bike");
        // a first ride is spared the dispatch fee: the reason in the notice line, the waived fee below it
        View check = host.top().getView();
        assertTrue(((TextView) check.findViewById(R.id.tv_region_notice)).getText().toString().contains("first ride is free"));
        assertTrue(((TextView) check.findViewById(R.id.tv_dispatch_fee)).getText().toString().contains("waived"));
        click("Return anyway");
        wait(12);
        assertTrue(host.top() instanceof BHEndServiceFragment);
        assertTrue(shown(), shown().contains("To pay: 1.00 yuan, , Pay"));
        click("Pay");
        wait(1);
        assertTrue(shown(), TestHost.seen(host.top().getView(), "Waiting for payment"));
        String trade = ((PayParam) host.top().getArguments().getSerializable("pay_param")).outTradeId;
        BackendServer.markPaid(trade);
        UnifiedPaySystem.setPaid(trade);
        wait(2);
        // paid: the gift the backend answered is offered, whole, in place of the bill
        assertTrue(shown(), TestHost.seen(host.top().getView(), "Share a red packet"));
        assertFalse(shown(), shown().contains("Pay"));
    }

    @Test
    public void certificationWithDeposit() throws Exception {
        TestHost.signIn(false, false);
        openHome();
        scan(CODE + BIKE);
        assertTrue(host.top() instanceof MainlandAuthFragment);
        View page = host.top().getView();
        ((EditText) page.findViewById(R.id.bike_input_name)).setText("Zhang San");
        ((EditText) page.findViewById(R.id.bike_input_card_id)).setText("11010519491231002X");
        click("Confirm");
        click("Pay deposit");
        // the host's cashier takes the deposit bill; the user pays it there
        ShadowActivity.IntentForResult cashier = Shadows.shadowOf(host.activity).getNextStartedActivityForResult();
        String bill = new JSONObject(cashier.intent.getStringExtra("uni_pay_param")).getString("bizContent");
        assertTrue(BackendServer.markPaid(new JSONObject(bill).getString("outTradeId")));
        Shadows.shadowOf(host.activity).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent().putExtra("code", 1));
        TestHost.settle();
        assertTrue(shown(), shown().contains("Verified, good credit"));
        page.findViewById(R.id.bike_auth_confirm).performClick();
        TestHost.settle();
        // back home, the same code now passes the checks (the agreement was accepted with the certification)
        assertTrue(host.top() instanceof BHHomeFragment);
        scan(CODE + BIKE);
        assertTrue(shown(), shown().contains("Vehicle available"));
    }

    @Test
    public void unfinishedOrderIsRecoveredOnStart() {
        TestHost.signIn(true, true);
        BackendServer.startRide("ebike", TestHost.TOKEN, BIKE);
        openHome();
        assertTrue(host.top() instanceof BHOnServiceFragment);
        assertTrue(shown(), shown().contains("Riding"));
        // the helmet hint shows once, and the map button leaves the return button whole
        assertEquals(shown(), 1, Collections.frequency(TestHost.texts(host.top().getView()), "Wear a helmet and ride safely"));
        assertNull(TestHost.over(host.top().getView(), "Return bike"));
    }

    // ---- rules, branches and error paths these jobs rest on ----

    @Test
    public void ebikeCodesAreTakenByTheEbikeHandlerOnly() {
        host = TestHost.open("ebike", false);
        UnlockHandler typed = UnlockHandlerManager.getHandler(host.businessContext, "ebike",
                UnlockHandlerManager.getFirstHandler("ebike").genResult(BIKE));
        assertEquals(BIKE, typed.getNumber());
        assertNull(UnlockHandlerManager.getHandler(host.businessContext, "ebike", CODE + "1234567").getNumber());
        assertNull(UnlockHandlerManager.getHandler(host.businessContext, "ebike", "https://qr.example/htw?id=0a1b"));
    }

    @Test
    public void certifiedUserWithoutDepositGoesStraightToTheDeposit() {
        TestHost.signIn(true, false);
        openHome();
        scan(CODE + BIKE);
        assertTrue(host.top() instanceof MainlandAuthFragment);
        assertTrue(shown(), shown().contains("199.0 yuan"));
        assertTrue(shown(), shown().contains("Pay deposit"));
    }

    @Test
    public void rideInProgressStopsANewUnlockAndLeadsBackToIt() {
        TestHost.signIn(true, true);
        openHome();
        BackendServer.startRide("ebike", TestHost.TOKEN, BIKE);
        BackendServer.putBike("ebike", "87654321", TestHost.LAT, TestHost.LNG, 90);
        scan(CODE + "87654321");
        assertTrue(shown(), shown().contains("Ride in progress"));
        click("View ride");
        assertTrue(host.top() instanceof BHOnServiceFragment);
    }

    @Test
    public void unlockCancelledByTheBackendIsShownAsFailedBeforeGoingBack() {
        TestHost.signIn(true, true);
        openHome();
        scan(CODE + BIKE);
        click("Ride now");
        // the battery runs out after the checks: the backend cancels the unlock
        BackendServer.putBike("ebike", BIKE, TestHost.LAT, TestHost.LNG, 0);
        // frames advance the clock only as the test does, as on a device (not all at once)
        ShadowChoreographer.setPaused(true);
        click("Unlock");
        for (int second = 0; second < 4 && !shown().contains("Unlock failed"); second++) {
            wait(1);
        }
        assertTrue(host.top() instanceof BHUnlockingFragment);
        assertTrue(shown(), shown().contains("Unlock failed"));
        // the guide hides itself after 5 s, and the page goes back 3 s later
        for (int frame = 0; frame < 500; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        TestHost.settle();
        assertTrue(shown(), shown().contains("Vehicle available"));
    }

    /**
     * The order's lock shows up in the running Bluetooth scan and accepts the link, which then goes down as the plug-in
     * lets go of it (Robolectric's GATT does not report that by itself).
     */
    private static void lockFoundAndLinked() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice lock = adapter.getRemoteDevice(BHOrderManager.getInstance().getOrder().deviceId);
        for (ScanCallback scan : new ArrayList<>(Shadows.shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(lock, null, -60, 0));
        }
        TestHost.settle();
        Shadows.shadowOf(lock).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        TestHost.settle();
        Shadows.shadowOf(lock).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        TestHost.settle();
    }

    @Test
    public void lockAtTheOrdersAddressAssistsTheUnlockAndTheLockOverBluetooth() {
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        unlock();
        lockFoundAndLinked();
        assertEquals(1, BackendServer.asked("bh.o.assistUnlockReport"));
        click("Got it");
        wait(3);
        click("Return bike");
        click("Return anyway");
        lockFoundAndLinked();
        assertEquals(1, BackendServer.asked("bh.o.assistLockVehicle"));
    }
}
