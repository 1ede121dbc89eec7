package com.didi.ofo;

import android.content.Intent;
import android.view.View;

import com.didi.bike.TestHost;
import com.didi.bike.components.recovery.RecoverHelper;
import com.didi.ofo.business.controller.OfoUnFinishedOrderChecker;
import com.didi.ofo.recovery.OfoOrderRecovery;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A signed-in user near an ofo bicycle, at a new start of the host app; the host activities opened close after each test. */
abstract class OfoTestBase {
    static final String BICYCLE = "2345678";
    static final double BICYCLE_LAT = TestHost.LAT + 0.001;
    private final List<TestHost> hosts = new ArrayList<>();

    @Before
    public void setUp() {
        TestHost.startBackend();
        TestHost.freshStart();
        TestHost.signIn(true, true);
        BackendServer.putBike(BackendServer.OFO, BICYCLE, BICYCLE_LAT, TestHost.LNG, 80);
    }

    @After
    public void tearDown() {
        for (TestHost host : hosts) {
            if (!host.activity.isDestroyed()) {
                host.close();
            }
        }
        TestHost.forgetPayments();
    }

    TestHost open(boolean htw) {
        TestHost host = TestHost.open("ofo", htw);
        hosts.add(host);
        return host;
    }

    /** The host hands an unfinished order of this business to the recovery that ServiceRegistry registers. */
    static void recover(TestHost host, String order) {
        for (RecoverHelper helper : ServiceLoader.load(RecoverHelper.class)) {
            if (helper instanceof OfoOrderRecovery) {
                helper.doRecovery(host.businessContext, new Intent().putExtra("order", order));
            }
        }
        TestHost.settle();
    }

    /** A new order on the bicycle, waiting for its unlock or riding, recovered in a new host activity. */
    TestHost recover(boolean riding) {
        TestHost host = open(false);
        recover(host, BackendServer.startOfoOrder(TestHost.TOKEN, BICYCLE, riding));
        return host;
    }

    /** The host app starts anew: its delegates run, then it shows the home of the business "ofo" (htw). */
    TestHost openHome() throws ReflectiveOperationException {
        // The unfinished-order check runs once per process.
        Field started = OfoUnFinishedOrderChecker.class.getDeclaredField("recoveryStarted");
        started.setAccessible(true);
        started.set(null, false);
        TestHost host = open(true);
        host.runDelegates();
        host.showHome("ofo");
        return host;
    }

    static List<String> shown(TestHost host) {
        return TestHost.texts(screen(host));
    }

    static View screen(TestHost host) {
        return host.activity.getWindow().getDecorView();
    }
}
