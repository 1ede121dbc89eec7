package com.didi.bike;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.didi.bike.common.template.home.BaseHomeFragment;
import com.didi.bike.ebike.biz.jsbridge.BHJsModule;
import com.didi.bike.htw.biz.jsbridge.BikeJsModule;
import com.didi.bike.plugin.BikePluginEntrance;
import com.didi.onecar.base.IComponent;
import com.didi.onecar.plugin.IDelegateFactory;
import com.didi.onehybrid.container.FusionWebView;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host's part for the business named by -Dbusiness (ebike, the default, or ofo). It prints
 * the components the plug-in supplies and the visible texts of the home page, and writes target/start-<business>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Component types probed in turn, each with the subtype made by appending _common to it.
     */
    private static final String[] COMPONENTS = {"driver_bar", "banner", "carpool_card", "car_sliding", "departure",
            "evaluate", "evaluate_entrance", "form", "operation", "pay_entrance", "payment", "penalty", "red_packet",
            "order_svc", "car_seat", "estimate", "form_address", "map_line", "call", "reset_map", "evaluate_operating"};

    @Test
    public void start() throws Exception {
        // Any value other than ebike takes the else branch of the welcome close, and only ofo
        // opens the host with the htw flag set.
        String business = System.getProperty("business", "ebike");
        TestHost.startBackend();
        TestHost.signIn(true, true);
        BikePluginEntrance entrance = new BikePluginEntrance();
        IDelegateFactory delegates = entrance.newDelegateFactory();
        // The application delegate runs before the host activity exists and the activity delegate
        // runs after it opens, the order the host itself uses.
        delegates.createApplicationDelegate().onCreate(RuntimeEnvironment.getApplication());
        TestHost host = TestHost.open(business, "ofo".equals(business));
        delegates.createActivityDelegate().onCreate(host.activity);
        for (String type : COMPONENTS) {
            // support is checked first, so newComponent is only called for types the plug-in
            // claims, and a null result is still printed as none.
            if (entrance.support(type, type + "_common", business, 1001)) {
                IComponent component = entrance.newComponent(type, type + "_common", business, 1001);
                System.out.println("component " + type + ": " + (component == null ? "none" : component.getClass().getName()));
            }
        }
        assertTrue(host.showHome(business) instanceof BaseHomeFragment);

        View decor = host.activity.getWindow().getDecorView();
        FusionWebView welcome = decor.findViewById(R.id.oc_home_web_base_view);
        if (welcome != null && welcome.isShown()) {
            // A new user's welcome page closes itself from its script through the plug-in's JS module; the
            // stand-in web view runs no script, so the start makes that call.
            String url = welcome.getUrl();
            if ("ebike".equals(business)) {
                new BHJsModule(welcome).closeGuidePage(new JSONObject(), null);
            } else {
                new BikeJsModule(welcome).closeWebView(new JSONObject(), null);
            }
            // Lets the close that was posted to the main thread run, so the isShown check below
            // sees its effect.
            TestHost.settle();
            assertFalse(welcome.isShown());
            System.out.println("welcome page " + url + " shown, then closed by its script");
        }
        System.out.println("screen of " + business + ": " + TestHost.texts(decor));
        // Sized to the laid-out window; Bitmap.createBitmap throws IllegalArgumentException if
        // either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory, and the target
        // directory must already exist for FileOutputStream to open it.
        File png = new File("target/start-" + business + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored, and compress returns false if the
            // image could not be written.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("wrote " + png.getAbsolutePath());
    }
}
