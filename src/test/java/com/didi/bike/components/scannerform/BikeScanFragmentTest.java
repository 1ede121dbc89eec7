/*
 * Reaches the scan form from the home page as a user would and checks how scanned or typed bike
 * codes are handled. openHome signs in with the given certification, opens the host and shows its
 * home. openScanner also grants the camera permission and clicks the scan entry. Codes are fed in
 * through CaptureManager.scan or the typing panel's keyboard, and the main looper is settled or
 * idled before reading the top fragment, toasts or the latest dialog.
 */
package com.didi.bike.components.scannerform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.TestHost;
import com.didi.bike.common.template.home.BaseHomeFragment;
import com.didi.bike.components.interrupt.UnlockRedirectFragment;
import com.didi.bike.htw.template.home.HTWHomeFragment;
import com.didi.onecar.base.AbsNormalFragment;
import com.didi.zxing.barcodescanner.CaptureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The scan form as the user reaches it from the home page: a scanned or typed bike code checked and handed on. */
@RunWith(RobolectricTestRunner.class)
public class BikeScanFragmentTest {
    private TestHost host;

    @Before
    public void setUp() {
        TestHost.startBackend();
        TestHost.resetServices();
    }

    @After
    public void tearDown() {
        // The host is opened by each test through openHome.
        host.close();
    }

    /**
     * The sid picks the business and htw the kind of host; certified decides whether the home lets
     * the user scan.
     */
    private View openHome(String sid, boolean htw, boolean certified) {
        TestHost.signIn(certified, true);
        host = TestHost.open(sid, htw);
        return host.showHome(sid).getView();
    }

    private View openScanner(String sid, boolean htw) {
        View home = openHome(sid, htw, true);
        // The user let the host use the camera.
        Shadows.shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestHost.click(home, host.activity.getString(R.string.ofo_form_scanner_text));
        assertTrue(host.top() instanceof BikeScanFragment);
        return host.top().getView();
    }

    /** The texts of the dialog shown last, null when none is showing. */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest one has been
        // dismissed.
        return dialog != null && dialog.isShowing() ? TestHost.texts(dialog.getWindow().getDecorView()) : null;
    }

    @Test
    public void typedCodeGoesToTheUnlockChecksOnceAllItsDigitsAreIn() {
        BackendServer.putBike(BackendServer.EBIKE, "12345678", TestHost.LAT, TestHost.LNG, 80);
        View scanner = openScanner("ebike", false);
        // Opens the typing panel.
        TestHost.click(scanner, "Type code");
        // Checked before each click, so the page stays on the scanner while digits are missing and
        // moves on only after the eighth.
        for (char digit : "12345678".toCharArray()) {
            assertTrue(host.top() instanceof BikeScanFragment);
            TestHost.click(scanner.findViewById(R.id.keyboard), String.valueOf(digit));
        }
        assertTrue(host.top() instanceof UnlockRedirectFragment);
        List<String> texts = TestHost.texts(host.top().getView());
        // The ride-now button shows the typed code passed the unlock checks.
        assertTrue(texts.toString(), texts.contains(host.activity.getString(R.string.bike_ride_now)));
    }

    @Test
    public void scannerDecodesAgainOnceTheTypingPanelIsClosed() {
        BackendServer.putBike(BackendServer.EBIKE, "12345678", TestHost.LAT, TestHost.LNG, 80);
        View scanner = openScanner("ebike", false);
        TestHost.click(scanner, "Type code");
        // a code in front of the camera while typing is dropped
        CaptureManager.scan("https://qr.example/hm?vehicleId=87654321");
        TestHost.settle();
        ((AbsNormalFragment) host.top()).onBackPressed();
        // With the panel closed by back, decoding resumes and this code reaches the unlock checks.
        CaptureManager.scan("https://qr.example/hm?vehicleId=12345678");
        TestHost.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof UnlockRedirectFragment);
    }

    @Test
    public void codeWithAShortBikeNumberIsRefused() {
        openScanner("ebike", false);
        // A vehicleId of seven digits is refused.
        CaptureManager.scan("https://qr.example/hm?vehicleId=1234567");
        TestHost.settle();
        assertEquals(host.activity.getString(R.string.bike_form_scanner_result_error), ShadowToast.getTextOfLatestToast());
        // The scanner stays on top after the refusal.
        assertTrue(host.top() instanceof BikeScanFragment);
    }

    @Test
    public void codeOfTheOtherBusinessAsksToSwitchToIt() {
        openScanner("ebike", false);
        // A code of the htw business, scanned on the ebike scanner, raises the switch dialog.
        CaptureManager.scan("https://qr.example/htw?id=1a");
        TestHost.settle();
        List<String> dialog = dialogTexts();
        assertTrue(String.valueOf(dialog), dialog.contains(host.activity.getString(R.string.bike_diversion_htw_title)));

        // Confirming switches to the htw home.
        TestHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.activity.getString(R.string.bike_diversion_confirm));
        assertTrue(String.valueOf(host.top()), host.top() instanceof HTWHomeFragment);
    }

    @Test
    public void typingIsOfferedOnlyWhereTheBusinessAllowsIt() {
        // On the htw host the typing entry is not shown.
        assertFalse(openScanner("ofo", true).findViewById(R.id.ofo_iv_to_input).isShown());
    }

    @Test
    public void thirtySecondsWithoutACodeOfferTypingOnlyWhileTheScannerIsShown() {
        openScanner("ebike", false);
        // While the activity is paused, thirty seconds pass without the typing offer appearing.
        host.controller.pause();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertNull(dialogTexts());

        // After resuming, another thirty seconds bring up the dialog offering to type the code.
        host.controller.resume();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        List<String> dialog = dialogTexts();
        assertTrue(String.valueOf(dialog), dialog.contains(host.activity.getString(R.string.bike_form_input_dialog_content)));
    }

    @Test
    public void backKeyOnTheScannerReturnsToTheHome() {
        openScanner("ebike", false);
        ((AbsNormalFragment) host.top()).onBackPressed();
        // Settling completes the pop back to the home page.
        TestHost.settle();
        assertTrue(host.top() instanceof BaseHomeFragment);
        // The home is both on top and shown again.
        assertTrue(host.top().getView().isShown());
    }

    @Test
    public void riderWithoutCertificationIsAskedToVerifyInsteadOfScanning() {
        // An uncertified user is asked to verify, and the scanner is never opened.
        View home = openHome("ofo", true, false);
        TestHost.click(home, host.activity.getString(R.string.ofo_form_scanner_text));
        List<String> dialog = dialogTexts();
        assertTrue(String.valueOf(dialog), dialog.contains(host.activity.getString(R.string.bike_auth_unfinish_dialog)));
        assertFalse(host.top() instanceof BikeScanFragment);
    }
}
