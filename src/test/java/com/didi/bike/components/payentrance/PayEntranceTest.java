/*
 * Creates an order in BHOrderManager, sets its status fields and hands it to BHRouter.redirect on
 * an ebike host. It then reads the texts of the pay entrance component on the page opened for it.
 * setUp clears the order manager so orders from an earlier test do not remain.
 */
package com.didi.bike.components.payentrance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.didi.bike.R;
import com.didi.bike.TestHost;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The pay entrance of the end-of-trip page, which the ebike router opens for a locked order. */
@RunWith(RobolectricTestRunner.class)
public class PayEntranceTest {
    private TestHost host;

    @Before
    public void setUp() {
        TestHost.resetServices();
        // Cleared before the backend starts, so only orders made in this test exist.
        BHOrderManager.getInstance().clear();
        TestHost.startBackend();
        TestHost.signIn(true, true);
        host = TestHost.open("ebike", false);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Settles first so the page the redirect opened is on top with its component laid out.
     */
    private List<String> payEntrance() {
        TestHost.settle();
        View view = host.top().getView().findViewById(R.id.ofo_end_service_pay_entrance_component);
        return TestHost.texts(view);
    }

    @Test
    public void anOrderWithNothingToPayAsksNoPayment() {
        // A new order with id 1001, set up as a locked order with nothing owed.
        Order order = BHOrderManager.getInstance().newOrder(1001L);
        order.orderStatus = 5;
        order.payStatus = 1;
        order.isNeedPay = false;
        // The router picks the page for this order from its status fields.
        BHRouter.getInstance().redirect(host.businessContext, order);
        List<String> texts = payEntrance();
        // The texts are printed in the failure message to help diagnose a failed match.
        assertTrue(texts.toString(), texts.contains(host.activity.getString(R.string.bh_no_need_pay_money)));
        // contains compares whole strings, so this checks that no text is exactly "Pay".
        assertFalse(texts.toString(), texts.contains("Pay"));
    }
}
