package com.didi.ofo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.didi.bike.TestHost;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.htw.template.home.HTWHomeFragment;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.ofo.template.ofo.enservice.OfoEndServiceFragment;
import com.didi.ofo.template.ofo.onservice.OfoOnServiceFragment;
import com.didi.ofo.template.ofo.waitrsp.OfoWaitRspFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The rules of the older ofo business's order pages and recovery. */
@RunWith(RobolectricTestRunner.class)
public class OfoRulesTest extends OfoTestBase {

    @Test
    public void theWaitPageTurnsIntoTheRidingPageWhenTheRepairWindowCloses() {
        TestHost host = recover(false);
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertTrue(host.top() instanceof OfoWaitRspFragment);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestHost.settle();
        assertTrue(host.top() instanceof OfoOnServiceFragment);
    }

    @Test
    public void aFaultReportedInTheRepairWindowEndsTheOrderFreeAndGoesHome() throws Exception {
        TestHost host = openHome();
        recover(host, BackendServer.startOfoOrder(TestHost.TOKEN, BICYCLE, false));
        TestHost.click(screen(host), "Report a fault");
        ShadowActivity activity = shadowOf(host.activity);
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, 4, null);
        TestHost.settle();
        assertTrue(host.top() instanceof HTWHomeFragment);
    }

    @Test
    public void anEndedUnpaidOrderIsRecoveredToItsBill() {
        TestHost.click(screen(recover(true)), "End ride");
        TestHost host = open(false);
        recover(host, OfoOrderHelper.getOrder().getOid());
        assertTrue(host.top() instanceof OfoEndServiceFragment);
        assertTrue(shown(host).contains("Bike no. " + BICYCLE));
        assertFalse(shown(host).contains("Waiting for payment"));
    }

    @Test
    public void anOrderEndedElsewhereCannotBeEndedAgain() {
        TestHost other = recover(true);
        TestHost host = open(false);
        recover(host, OfoOrderHelper.getOrder().getOid());
        TestHost.click(screen(other), "End ride");
        TestHost.click(screen(host), "End ride");
        assertEquals("Order " + OfoOrderHelper.getOrder().getOid() + " has already ended", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof OfoOnServiceFragment);
    }

    @Test
    public void anOrderThatCannotBeFetchedIsToldAndItsRecoveryAskedForAgain() {
        TestHost host = open(false);
        recover(host, "404");
        assertEquals("Could not restore your ride", ShadowToast.getTextOfLatestToast());
        assertNull(host.top());
        assertTrue(SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ofo").shouldDoRecover());
    }
}
