package com.didi.bike.common.template.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.didi.bike.R;
import com.didi.bike.TestHost;
import com.didi.bike.ebike.biz.jsbridge.BHJsModule;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.onehybrid.container.FusionWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/** The home template as the host shows a business's home page: its components and the events between them. */
@RunWith(RobolectricTestRunner.class)
public class BaseHomeFragmentTest {
    private TestHost host;
    private View home;

    @Before
    public void setUp() {
        TestHost.startBackend();
        TestHost.resetServices();
        TestHost.signIn(true, true);
        host = TestHost.open("ebike", false);
        // A user who has not seen the guide yet.
        ServiceManager.getInstance().getService(host.activity, StorageService.class).remove("ebike_show_guide");
        home = host.showHome("ebike").getView();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void homeShowsTheViewsOfItsComponents() {
        List<String> texts = TestHost.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(host.activity.getString(R.string.ofo_form_scanner_text),
                host.activity.getString(R.string.bh_bike), host.activity.getString(R.string.bh_park))));
        assertTrue(home.findViewById(R.id.ofo_home_reset_view).isShown());
    }

    @Test
    public void guidePageTheHomeServicePublishesIsShownUntilThePageClosesIt() {
        FusionWebView webPage = home.findViewById(R.id.oc_home_web_base_view);
        assertTrue(webPage.isShown());
        assertEquals(BHH5Util.getBHNewGuideUrl(), Shadows.shadowOf((WebView) webPage).getLastLoadedUrl());

        new BHJsModule(webPage).closeGuidePage(new JSONObject(), null);
        assertFalse(webPage.isShown());
    }
}
