package com.didi.ofo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.bike.TestHost;
import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.ofo.template.ofo.enservice.OfoEndServiceFragment;
import com.didi.ofo.template.ofo.onservice.OfoOnServiceFragment;
import com.didi.ofo.template.ofo.waitrsp.OfoWaitRspFragment;
import com.didi.unifiedPay.UnifiedPaySystem;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The jobs of the older ofo business, each started the way the host starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfoJobsTest extends OfoTestBase {

    @Test
    public void recoveryOfAWaitingOrderOpensItsWaitPage() {
        TestHost host = recover(false);
        assertTrue(host.top() instanceof OfoWaitRspFragment);
        assertTrue(shown(host).contains("Report a fault"));
        Marker bike = (Marker) host.businessContext.getMap().getElementGroup("ofo_bike").get(0);
        assertEquals(BICYCLE_LAT, bike.getPosition().latitude, 1e-9);
    }

    @Test
    public void recoveryOfARidingOrderOpensItsRidingPage() {
        TestHost host = recover(true);
        assertTrue(host.top() instanceof OfoOnServiceFragment);
        assertTrue(shown(host).contains("End ride"));
    }

    @Test
    public void theEndOfTheRideShowsTheEndedOrderOncePaid() {
        TestHost host = recover(true);
        String order = OfoOrderHelper.getOrder().getOid();
        TestHost.click(screen(host), "End ride");
        assertTrue(host.top() instanceof OfoEndServiceFragment);
        assertTrue(shown(host).contains("Waiting for payment"));

        UnifiedPaySystem.setPaid(order);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestHost.settle();
        assertTrue(shown(host).toString(), TestHost.seen(screen(host), "Bike no. " + BICYCLE));
        assertTrue(shown(host).toString(), shown(host).toString().contains("Riding time"));
        // the bill the backend computed for the minute's ride
        assertTrue(shown(host).toString(), TestHost.seen(screen(host), "To pay: 1.00 yuan"));
    }

    @Test
    public void theHtwHomeTakesUpAnUnfinishedOfoOrder() throws Exception {
        openHome().close(); // an earlier start, in which the home learnt that htw runs in this city
        BackendServer.startOfoOrder(TestHost.TOKEN, BICYCLE, true);
        TestHost host = openHome();
        assertTrue(host.top() instanceof OfoOnServiceFragment);
    }

    @Test
    public void theHtwHomeTopsItsFewBikesUpWithTheOfoBicycles() throws Exception {
        BackendServer.onlyPlacedBikes(BackendServer.HTW);
        BackendServer.putBike(BackendServer.HTW, "300001", TestHost.LAT, TestHost.LNG + 0.001, 90);
        TestHost host = openHome();
        // Walking on, once the city's config has told the home that htw runs here, the bikes are fetched again.
        DIDILocationManager.getInstance(host.activity).setLocation(new DIDILocation(TestHost.LAT + 0.0005, TestHost.LNG));
        TestHost.settle();
        Map map = host.businessContext.getMap();
        assertNotNull(map.getElementGroup("TAG_BIKE300001"));
        assertNotNull(map.getElementGroup("TAG_BIKE" + BICYCLE));
    }
}
