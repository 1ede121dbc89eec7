package com.didi.bike.components.payentrance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.TestHost;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.ebike.biz.recover.BHRecoverHelper;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.data.lock.LockReportReq;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** The pay entrance of the end-of-trip page, which the ebike router opens for a locked order. */
@RunWith(RobolectricTestRunner.class)
public class PayEntranceTest {
    private TestHost host;

    @Before
    public void setUp() {
        TestHost.resetServices();
        BHOrderManager.getInstance().clear();
        TestHost.startBackend();
        TestHost.signIn(true, true);
        host = TestHost.open("ebike", false);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private List<String> payEntrance() {
        TestHost.settle();
        View view = host.top().getView().findViewById(R.id.ofo_end_service_pay_entrance_component);
        return TestHost.texts(view);
    }

    @Test
    public void payAnswersUnpaidSoTheFeeIsShownWithThePayButton() {
        // a ride locked and not paid; the host's recovery opens its end-of-trip page through the bill and the pay SDK
        BackendServer.putBike("ebike", "80000001", TestHost.LAT, TestHost.LNG, 90);
        LockReportReq lock = new LockReportReq();
        lock.orderId = Long.parseLong(BackendServer.startRide("ebike", TestHost.TOKEN, "80000001"));
        HttpManager.getInstance().performRequest(lock, null);
        TestHost.settle();
        byte[] oid = Base64.encode(String.valueOf(lock.orderId).getBytes(), Base64.DEFAULT);
        new BHRecoverHelper().doRecovery(host.businessContext, new Intent().putExtra("oid", Base64.encodeToString(oid, Base64.DEFAULT)));
        List<String> texts = payEntrance();
        assertTrue(texts.toString(), texts.contains(host.activity.getString(R.string.car_pay_entrance_title)));
        assertTrue(texts.toString(), texts.contains("To pay: 1.00 yuan"));
        assertTrue(texts.toString(), texts.contains("Pay"));
    }

    @Test
    public void anOrderWithNothingToPayAsksNoPayment() {
        Order order = BHOrderManager.getInstance().newOrder(1001L);
        order.orderStatus = 5;
        order.payStatus = 1;
        order.isNeedPay = false;
        BHRouter.getInstance().redirect(host.businessContext, order);
        List<String> texts = payEntrance();
        assertTrue(texts.toString(), texts.contains(host.activity.getString(R.string.bh_no_need_pay_money)));
        assertFalse(texts.toString(), texts.contains("Pay"));
    }
}
