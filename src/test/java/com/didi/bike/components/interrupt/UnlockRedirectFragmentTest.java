/*
 * Opens the redirect page through BHRouter, passing the scan result as an argument, on an ebike
 * host whose navigation already holds a plain Fragment as the page the scan started from. Each
 * test signs in, may place a bike on the backend relative to TestHost's position, and scans. It
 * then checks the texts shown and where the page's button or the code's handling leads: the
 * certification page or back to the plain Fragment.
 */
package com.didi.bike.components.interrupt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.TestHost;
import com.didi.bike.components.auth.MainlandAuthFragment;
import com.didi.bike.ebike.biz.router.BHRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The unlock pre-check page as the ebike router opens it for a scanned code. */
@RunWith(RobolectricTestRunner.class)
public class UnlockRedirectFragmentTest {
    /**
     * Its vehicleId, 12345678, matches the bike the tests place on the backend.
     */
    private static final String CODE = "https://qr.example/hm?vehicleId=12345678";

    private TestHost host;

    @Before
    public void setUp() {
        TestHost.resetServices();
        TestHost.startBackend();
        host = TestHost.open("ebike", false);
        // The page the scan started from, which going back returns to.
        host.businessContext.getNavigation().transition(host.businessContext, new Intent(host.activity, Fragment.class));
    }

    @After
    public void tearDown() {
        host.close();
    }

    private View scan(String code) {
        Bundle args = new Bundle();
        args.putString("key_scan_result", code);
        // The scanned code travels under key_scan_result; the page is opened by its route name.
        BHRouter.getInstance().showPage(host.businessContext, "redirect", args);
        TestHost.settle();
        // Settling first lets the page's checks and requests finish, so the returned view shows
        // their outcome.
        return host.top().getView();
    }

    @Test
    public void theBusinessDepositViewIsShownAndItsButtonGoesBackToTheHandler() {
        TestHost.signIn(true, false);
        // The bike sits at the host's own position.
        BackendServer.putBike(BackendServer.EBIKE, "12345678", TestHost.LAT, TestHost.LNG, 80);
        View page = scan(CODE);

        // "deposit_ebike", whose title differs from the htw one.
        assertTrue(TestHost.texts(page.findViewById(R.id.bike_title_bar)).contains(host.activity.getString(R.string.bh_unlock_bike)));
        assertTrue(TestHost.texts(page).contains(host.activity.getString(R.string.bike_deposit_needed)));
        // Clicking the pay-deposit button hands control back to the ebike handler.
        TestHost.click(page, host.activity.getString(R.string.bike_pay_deposit));
        // The ebike handler answers with the certification page, on its deposit part.
        assertTrue(host.top() instanceof MainlandAuthFragment);
        assertEquals(View.VISIBLE, host.top().getView().findViewById(R.id.bh_deposit_container).getVisibility());
    }

    @Test
    public void bikeTooFarShowsTheErrorViewWhoseButtonGoesBackToScanning() {
        TestHost.signIn(true, true);
        // Moving 0.006 degrees of latitude puts the bike roughly 670 m north of the user.
        BackendServer.putBike(BackendServer.EBIKE, "12345678", TestHost.LAT + 0.006, TestHost.LNG, 80);
        View page = scan(CODE);

        assertTrue(TestHost.texts(page).contains("Too far from the vehicle"));
        TestHost.click(page, host.activity.getString(R.string.bh_try_another));
        // The top is exactly the plain Fragment again, not a subclass of it.
        assertEquals(Fragment.class, host.top().getClass());
    }

    @Test
    public void codeNoHandlerTakesGoesBack() {
        TestHost.signIn(true, true);
        // A code on another host and path; no handler takes it, so the page goes back.
        scan("https://other.example/bike?id=1");
        assertEquals(Fragment.class, host.top().getClass());
    }
}
