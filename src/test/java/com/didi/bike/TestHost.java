package com.didi.bike;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.common.map.MapView;
import com.didi.one.login.LoginFacade;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.delegate.ActivityDelegate;
import com.didi.sdk.app.delegate.ApplicationDelegate;
import com.didi.sdk.home.model.BusinessInfo;
import com.didi.sdk.lbs.store.ReverseLocationStore;
import com.didi.sdk.map.LocationPerformer;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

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
    /** The host activity's lifecycle, e.g. paused while a system dialog covers it. */
    public ActivityController<FragmentActivity> controller;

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

    /** Drops the plug-in's services, which keep the application (and the values stored) of the test that first asked. */
    @SuppressWarnings("unchecked")
    public static void resetServices() {
        try {
            java.lang.reflect.Field instance = com.didi.bike.services.baseservice.ServiceManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // Attached now to this test's application: pages of earlier tests that still listen (to a sign-in, say)
            // would otherwise be first to ask, with theirs.
            java.lang.reflect.Field types = com.didi.bike.services.baseservice.ServiceManager.class.getDeclaredField("servicesByType");
            types.setAccessible(true);
            com.didi.bike.services.baseservice.ServiceManager services = com.didi.bike.services.baseservice.ServiceManager.getInstance();
            for (Object type : ((java.util.Map<?, ?>) types.get(services)).keySet()) {
                services.getService(org.robolectric.RuntimeEnvironment.getApplication(),
                        (Class<? extends com.didi.bike.services.baseservice.Service>) type);
            }
            // HttpManager, made once, keeps the application it was made with: a fresh one takes this test's
            java.lang.reflect.Constructor<com.didi.bike.base.http.HttpManager> http =
                    com.didi.bike.base.http.HttpManager.class.getDeclaredConstructor();
            http.setAccessible(true);
            java.lang.reflect.Field httpInstance = Class.forName("com.didi.bike.base.http.HttpManager$InstanceHolder").getDeclaredField("INSTANCE");
            httpInstance.setAccessible(true);
            httpInstance.set(null, http.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new start of the app: new services (and stored values), no page listening to events, the htw city config not
     * yet loaded.
     */
    public static void freshStart() {
        resetServices();
        forgetPayments();
        try {
            java.lang.reflect.Field listeners = com.didi.onecar.base.BaseEventPublisher.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((java.util.Map<?, ?>) listeners.get(com.didi.onecar.base.BaseEventPublisher.getPublisher())).clear();
            java.lang.reflect.Constructor<com.didi.bike.htw.data.cityconfig.HTWCityConfigManager> config =
                    com.didi.bike.htw.data.cityconfig.HTWCityConfigManager.class.getDeclaredConstructor();
            config.setAccessible(true);
            java.lang.reflect.Field instance = Class.forName("com.didi.bike.htw.data.cityconfig.HTWCityConfigManager$Holder")
                    .getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, config.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pay stand-in forgets the bills set paid and cached: order ids start anew in every test's backend. */
    public static void forgetPayments() {
        try {
            java.lang.reflect.Field paid = com.didi.unifiedPay.UnifiedPaySystem.class.getDeclaredField("paid");
            paid.setAccessible(true);
            ((java.util.Set<?>) paid.get(null)).clear();
            java.lang.reflect.Field watchers = com.didi.unifiedPay.UnifiedPaySystem.class.getDeclaredField("watchers");
            watchers.setAccessible(true);
            ((java.util.Collection<?>) watchers.get(null)).clear();
            java.lang.reflect.Field bills = com.didi.unifiedPay.component.presenter.PayInfoManager.class.getDeclaredField("byLocale");
            bills.setAccessible(true);
            ((java.util.Map<?, ?>) bills.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a user in, known to the backend with the given certification and deposit. */
    public static void signIn(boolean certified, boolean deposit) {
        BackendServer.addUser(TOKEN, UID, certified, deposit);
        LoginFacade.signIn(UID, TOKEN, "13800000000");
    }

    /** Opens a host activity for the business (sid "ebike" or "ofo", htw with the flag) at the set position. */
    public static TestHost open(String sid, boolean htw) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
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
        TestHost host = new TestHost(activity, businessContext);
        host.controller = controller;
        return host;
    }

    /**
     * Ends the host activity, so that its pages' presenters let go of their listeners before the next test. Straight to
     * destroy: support-v4 28's FragmentActivity.onStop loops for ever over a page whose own lifecycle is still started.
     */
    public void close() {
        controller.destroy();
    }

    /** Runs the application and activity delegates that ServiceRegistry lists, as the host does when it starts. */
    public void runDelegates() {
        for (ApplicationDelegate delegate : ServiceLoader.load(ApplicationDelegate.class)) {
            delegate.onCreate(activity.getApplication());
        }
        for (ActivityDelegate delegate : ServiceLoader.load(ActivityDelegate.class)) {
            delegate.onCreate(activity);
        }
    }

    /**
     * Lets the main thread run what is posted until no call to the backend nor image load is under way and nothing is
     * left to run, twice in a row (the replies here take milliseconds: the bound of 30 s only stops a test that would
     * wait for ever).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            quiet = !busy() && Shadows.shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether a call of the network stand-in is in flight, or Glide's executors have an image load queued or running. */
    private static boolean busy() {
        if (HttpRpc.inFlight() > 0) {
            return true;
        }
        try {
            java.lang.reflect.Field instance = com.bumptech.glide.Glide.class.getDeclaredField("glide");
            instance.setAccessible(true);
            Object glide = instance.get(null);
            if (glide != null) {
                Object jobs = field(field(glide, "engine"), "engineJobFactory");
                for (String name : new String[]{"diskCacheService", "sourceService"}) {
                    java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) field(jobs, name);
                    if (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) {
                        return true;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.widget_frame);
    }

    /** Shows the business's home fragment, the one ServiceRegistry provides, the way the host does. */
    public Fragment showHome(String sid) {
        Fragment home = ServiceLoader.load(Fragment.class, sid).get();
        businessContext.getNavigation().transition(businessContext, new Intent(activity, home.getClass()));
        settle();
        return top();
    }

    /** The texts the user sees under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** Whether the user sees the text under the view: it is shown, and neither it nor a parent is faded out. */
    public static boolean seen(View view, String text) {
        View found = withText(view, text);
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getAlpha() != 1f) {
                return false;
            }
        }
        return found != null;
    }

    /** Taps the shown text under the view (its first clickable parent takes the tap) and settles. */
    public static void click(View view, String text) {
        forgetLastTap();
        View target = withText(view, text);
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle();
    }

    /** Taps the shown text under the view as a finger does: at its centre, through the window (a view drawn over it takes the tap). */
    public static void tap(View view, String text) {
        forgetLastTap();
        Rect area = area(withText(view, text));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, area.exactCenterX(), area.exactCenterY(), 0));
        }
        settle();
    }

    /** Taps the marker: the map stand-in draws nothing, so the tap is the call of the marker's click listener. */
    public static void tap(com.didi.common.map.model.Marker marker) {
        try {
            java.lang.reflect.Field listener = com.didi.common.map.model.Marker.class.getDeclaredField("onClickListener");
            listener.setAccessible(true);
            ((com.didi.common.map.Map.OnMarkerClickListener) listener.get(marker)).onMarkerClick(marker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** The first view (a text, an image, a button or a view with a background) drawn over part of the shown text, or null. */
    public static View over(View view, String text) {
        View shown = withText(view, text);
        List<View> drawn = new ArrayList<>();
        inDrawingOrder(shown.getRootView(), drawn);
        for (View later : drawn.subList(drawn.indexOf(shown) + 1, drawn.size())) {
            Rect area = area(later);
            if ((!(later instanceof ViewGroup) || later.getBackground() != null) && !area.isEmpty() && Rect.intersects(area, area(shown))) {
                return later;
            }
        }
        return null;
    }

    private static void inDrawingOrder(View view, List<View> drawn) {
        if (view.getVisibility() == View.VISIBLE) {
            drawn.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                inDrawingOrder(((ViewGroup) view).getChildAt(i), drawn);
            }
        }
    }

    private static Rect area(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Each tap a test makes is a new one: the host's double-click guard forgets the last tap (the clock starts anew in
     * every test, so a tap of an earlier test could fall just before this one).
     */
    private static void forgetLastTap() {
        try {
            java.lang.reflect.Field lastClick = com.didi.sdk.util.Utils.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
