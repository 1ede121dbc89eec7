/*
 * Checks that the plug-in entrance's two answers agree with each other. For each pair of component
 * type and id tried, on business "ebike" or "ofo" with 1001, a pair that support accepts makes
 * newComponent return an instance of the expected component class. A pair it refuses, null type
 * and id included, makes newComponent return null.
 */
package com.didi.bike.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.bike.components.banner.BannerContainerComponent;
import com.didi.bike.components.mapline.MapLineComponent;
import com.didi.onecar.component.lockscreen.LockScreenComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the host asks the plug-in's entrance: which components it supplies, and a component. */
@RunWith(RobolectricTestRunner.class)
public class BikePluginEntranceTest {
    /**
     * One entrance serves every assertion in a test method, and JUnit builds a fresh test instance
     * for each method, so the two tests share no entrance state.
     */
    private final BikePluginEntrance entrance = new BikePluginEntrance();

    @Test
    public void aListedPairGivesItsComponent() {
        assertTrue(entrance.support("banner", "banner_common", "ebike", 1001));
        assertTrue(entrance.newComponent("banner", "banner_common", "ebike", 1001) instanceof BannerContainerComponent);
        assertTrue(entrance.support("map_line", "map_line_common", "ofo", 1001));
        assertTrue(entrance.newComponent("map_line", "map_line_common", "ofo", 1001) instanceof MapLineComponent);
        assertTrue(entrance.support("lock_screen", "lock_screen", "ofo", 1001));
        assertTrue(entrance.newComponent("lock_screen", "lock_screen", "ofo", 1001) instanceof LockScreenComponent);
    }

    @Test
    public void anUnlistedPairGivesNone() {
        assertFalse(entrance.support("banner", "banner_other", "ebike", 1001));
        assertNull(entrance.newComponent("banner", "banner_other", "ebike", 1001));
        // This pair differs from the accepted lock screen pair in both its id and its business, so
        // either could be what makes the entrance refuse it.
        assertFalse(entrance.support("lock_screen", "lock_screen_common", "ebike", 1001));
        assertNull(entrance.newComponent("lock_screen", "lock_screen_common", "ebike", 1001));
        // Null type and id are expected to give false and null rather than throw.
        assertFalse(entrance.support(null, null, "ebike", 1001));
        assertNull(entrance.newComponent(null, null, "ebike", 1001));
    }
}
