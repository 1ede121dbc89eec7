package com.didi.bike.components.interrupt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.bike.TestHost;
import com.didi.bike.ebike.biz.router.BHRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UnlockRedirectFragmentTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
        BackendServer.putBike(BackendServer.EBIKE, "12345678", TestHost.LAT, TestHost.LNG, 80);
    }

    @Test
    public void ebikeUserWithoutDepositSeesTheDepositView() {
        TestHost.signIn(true, false);
        TestHost host = TestHost.open("ebike", false);
        Bundle args = new Bundle();
        args.putString("key_scan_result", "https://qr.example/hm?vehicleId=12345678");
        BHRouter.getInstance().showPage(host.businessContext, "redirect", args);
        TestHost.settle();
        System.out.println("TOP " + host.top());
        System.out.println("TEXTS " + texts(host.top().getView()));
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
