/*
 * Checks the htw unlock, certification, city and recovery rules one at a time instead of as whole
 * rides. Each test starts with a certified user who has paid the deposit, bike 4660 at the test
 * position, and the "ofo" host opened with its delegates run. scan() shows the home page, hands
 * the code straight to HTWBizUtil.gotoRedirectPage instead of the scanner services, and returns
 * the texts of the top page for whole-list comparison. The remaining tests call the handler
 * lookup, BikeCertManager, HTWCityConfigManager and the recovery provider directly.
 */
package com.didi.bike.htw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.didi.bike.TestHost;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandler;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandlerManager;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.CertInfo;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.template.home.HTWHomeFragment;
import com.didi.bike.htw.template.onservice.BikeOnServiceFragment;
import com.didi.bike.htw.unlock.BlueGogoUnlockHandler;
import com.didi.bike.htw.unlock.NokeLockUnlockHandler;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.utils.SingleInstanceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import backend.BackendServer;

/** Rules and error paths of the htw unlock, certification and recovery that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HtwRulesTest {
    private static final String CODE = "https://qr.example/htw?id=1234";
    private static final String BIKE = "4660";
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        TestHost.startBackend();
        TestHost.freshStart();
        BackendServer.putBike(BackendServer.HTW, BIKE, TestHost.LAT, TestHost.LNG, 100);
        TestHost.signIn(true, true);
        host = TestHost.open("ofo", true);
        host.runDelegates();
    }

    /** From the home page, the scanned code opens the unlock checks, as the scan page does. */
    private String scan(String code) {
        host.showHome("ofo");
        // Skips the QR services, so only the redirect checks decide which page follows.
        HTWBizUtil.gotoRedirectPage(host.businessContext, code);
        TestHost.settle();
        return String.valueOf(TestHost.texts(host.top().getView()));
    }

    @Test
    public void unknownLockShowsTheServersMessageAndGoesBackToScan() {
        scan("https://qr.example/htw?id=FFFF");
        // The id FFFF read as hex is 65535, the number in the server's message; the home page
        // stays on top.
        assertEquals("No bike with lock 65535", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof HTWHomeFragment);
    }

    @Test
    public void reportedBikeShowsItsFaultInsteadOfUnlocking() {
        BackendServer.reportFault(BackendServer.HTW, BIKE, "Flat tyre");
        assertEquals("[‹, Bike needs repair, Bike needs repair, Flat tyre, Try another bike]", scan(CODE));
    }

    @Test
    public void unfinishedRideBlocksANewUnlockAndIsTakenUpFromTheNotice() {
        // A ride on another bike, 4661, is what blocks the unlock of 4660.
        BackendServer.putBike(BackendServer.HTW, "4661", TestHost.LAT, TestHost.LNG, 100);
        BackendServer.startRide(BackendServer.HTW, TestHost.TOKEN, "4661");
        assertEquals("[‹, Bike sharing, Ride in progress, Finish your current ride first, View ride]", scan(CODE));
        TestHost.click(host.top().getView(), "View ride");
        assertTrue(host.top() instanceof BikeOnServiceFragment);
    }

    @Test
    public void historyRecoveryOpensTheRideToGoBackToHistory() {
        String order = BackendServer.startRide(BackendServer.HTW, TestHost.TOKEN, BIKE);
        RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ofo");
        HashMap<String, String> extra = new HashMap<>();
        // The history path takes vehicleType as the String "2600" under "extra_data", while the
        // recover broadcast in HtwJobsTest passes it as a Double under "extra".
        extra.put("vehicleType", "2600");
        protocol.doHistoryRecover(host.businessContext, new Intent().putExtra("extra_data", extra).putExtra("order", order));
        TestHost.settle();
        assertTrue(host.top() instanceof BikeOnServiceFragment);
        assertTrue(host.top().getArguments().getBoolean("flag_from_history"));
    }

    @Test
    public void codesGoToTheirLockMakersHandlerWithTheLockNumber() {
        // The id is read as hex: "1a" gives lock number 26.
        UnlockHandler noke = UnlockHandlerManager.getHandler(host.businessContext, "ofo", "https://qr.example/htw?id=1a");
        UnlockHandler blueGogo = UnlockHandlerManager.getHandler(host.businessContext, "ofo", BlueGogoUnlockHandler.BLUEGOGO_PREFIX + "8801");
        assertTrue(noke instanceof NokeLockUnlockHandler);
        assertEquals("26", noke.getNumber());
        assertEquals("8801", blueGogo.getNumber());
        // An id that is not hex still gets a handler, with the number "0".
        assertEquals("0", UnlockHandlerManager.getHandler(host.businessContext, "ofo", "https://qr.example/htw?id=zz").getNumber());
        // An ebike code finds no handler under "ofo".
        assertNull(UnlockHandlerManager.getHandler(host.businessContext, "ofo", "https://qr.example/hm?vehicleId=12345678"));
    }

    @Test
    public void certificationIsNeededUntilMainlandCertifiedOrAllowedToRideWithout() {
        BikeCertManager certs = BikeCertManager.getInstance();
        boolean[] needed = new boolean[5];
        // Only status 2 of statuses 0 to 4 clears the need for certification.
        for (int status = 0; status < 5; status++) {
            CertInfo info = new CertInfo();
            info.certStatus = status;
            certs.setCertInfo(host.activity, info);
            needed[status] = certs.needCert(host.activity);
        }
        assertEquals("[true, true, false, true, true]", Arrays.toString(needed));
        // Allowing riding without certification overrides any status.
        certs.setNoAuthRiding(host.activity, true);
        assertFalse(certs.needCert(host.activity));
    }

    @Test
    public void cityWithoutAConfigIsOpenToOfoOnlyUntilItsConfigSaysOtherwise() {
        HTWCityConfigManager cities = HTWCityConfigManager.getInstance();
        // With no config saved, htw counts as closed and ofo as supported; a support list of [2]
        // flips both.
        assertFalse(cities.isHTWOpen(host.activity));
        assertTrue(cities.isSupportOfo(host.activity));
        cities.setSupportList(host.activity, Arrays.asList(2));
        assertTrue(cities.isHTWOpen(host.activity));
        assertFalse(cities.isSupportOfo(host.activity));
    }
}
