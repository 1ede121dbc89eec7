package com.didi.bike;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.didi.common.map.MapView;
import com.didi.one.login.LoginFacade;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.home.model.BusinessInfo;
import com.didi.sdk.lbs.store.ReverseLocationStore;
import com.didi.sdk.map.LocationPerformer;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * The host's part in the tests: the backend stand-in, a position, a signed-in user, and a host activity whose
 * business context shows the plug-in's pages.
 */
public final class TestHost {
    public static final double LAT = 39.9087;
    public static final double LNG = 116.3975;
    public static final String TOKEN = "token-1";
    public static final String UID = "1001";

    public final FragmentActivity activity;
    public final BusinessContext businessContext;

    private TestHost(FragmentActivity activity, BusinessContext businessContext) {
        this.activity = activity;
        this.businessContext = businessContext;
    }

    /** Starts the backend stand-in with a fresh state and points the plug-in's hosts at it. */
    public static void startBackend() {
        int port = BackendServer.start();
        BackendServer.reset();
        System.setProperty("bike.kop.url", "http://127.0.0.1:" + port + "/gateway");
        System.setProperty("bike.ofo.url", "http://127.0.0.1:" + port);
        System.setProperty("bike.ucenter.url", "http://127.0.0.1:" + port);
    }

    /** Signs a user in, known to the backend with the given certification and deposit. */
    public static void signIn(boolean certified, boolean deposit) {
        BackendServer.addUser(TOKEN, UID, "13800000000", certified, deposit);
        LoginFacade.signIn(UID, TOKEN, "13800000000");
    }

    /** Opens a host activity for the business (sid "ebike" or "ofo", htw with the flag) at the set position. */
    public static TestHost open(String sid, boolean htw) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReverseLocationStore.getsInstance().setPlace(1, "Beijing");
        DIDILocationManager.getInstance(activity).setLocation(new DIDILocation(LAT, LNG));
        FrameLayout root = new FrameLayout(activity);
        MapView mapView = new MapView(activity);
        root.addView(mapView);
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.widget_frame);
        root.addView(container);
        activity.setContentView(root);
        Bundle values = new Bundle();
        values.putBoolean("flag_is_htw", htw);
        BusinessContext businessContext = new BusinessContext(activity, container.getId(),
                new BusinessInfo(sid, "ebike".equals(sid) ? 0 : htw ? 2600 : 2601, values));
        businessContext.setMap(mapView, LocationPerformer.getInstance());
        return new TestHost(activity, businessContext);
    }

    /** Lets the main thread run what is posted, and waits a little for the backend's replies. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.widget_frame);
    }
}
