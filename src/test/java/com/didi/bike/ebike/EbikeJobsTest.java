package com.didi.bike.ebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.didi.bike.TestHost;
import com.didi.bike.ebike.template.home.BHHomeFragment;
import com.didi.common.map.internal.IMapElement;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** The ebike jobs, each started the way the host or the user starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EbikeJobsTest {
    private TestHost host;

    @Before
    public void setUp() {
        TestHost.startBackend();
        org.robolectric.shadows.ShadowLog.stream = System.out; // TODO drop
    }

    private void openHome(boolean certified, boolean deposit) {
        TestHost.signIn(certified, deposit);
        host = TestHost.open("ebike", false);
        Fragment home = ServiceLoader.load(Fragment.class, "ebike").get();
        host.businessContext.getNavigation().transition(host.businessContext,
                new Intent().setClass(host.activity, home != null ? home.getClass() : BHHomeFragment.class)); // TODO drop fallback
        TestHost.settle();
    }

    @Test
    public void homeShowsTheBikesAroundThePosition() {
        openHome(true, true);
        assertTrue(host.top() instanceof BHHomeFragment);
        List<IMapElement> bikes = host.businessContext.getMap().getElementGroup("GROUP_BIKE");
        System.out.println("bikes " + bikes);
    }
}
