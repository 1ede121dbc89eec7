/*
 * Runs the base services' push and share paths end to end under Robolectric. The push test lets
 * the host run the plug-in's delegates so the listeners exist, then delivers a JSON message
 * through DPushManager on topic "4353". It reads the resulting notification from the shadow
 * NotificationManager and fires its content intent, then runs the NotificationIntentService that
 * the intent started. Finally it builds the web activity from the next started activity and checks
 * the URL it loaded. The share tests call the ShareService from ServiceLoader, collect the
 * callback's error codes, and inspect the requests recorded in WXAPIFactory.received.
 */
package com.didi.bike.services.baseserviceimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.didi.bike.TestHost;
import com.didi.bike.components.webview.BikeWebViewActivity;
import com.didi.bike.services.baseservice.share.IPlatformShareCallback;
import com.didi.bike.services.baseservice.share.ShareContent;
import com.didi.bike.services.baseservice.share.ShareInfo;
import com.didi.bike.services.baseservice.share.ShareService;
import com.didi.bike.services.baseserviceimpl.notification.NotificationIntentService;
import com.didi.bike.services.baseserviceimpl.share.ErrorCode;
import com.didi.sdk.push.manager.DPushManager;
import com.didi.sdk.push.manager.DPushType;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The push and share jobs of the base services, started the way the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceJobsTest {
    @Before
    public void setUp() {
        TestHost.startBackend();
        TestHost.resetServices();
    }

    @Test
    public void noticeOnTopic4353ShowsItsNotificationAndATapOpensItsPage() throws Exception {
        TestHost host = TestHost.open("ebike", false);
        // the plug-in's application delegate registers the push listeners (once in this JVM)
        host.runDelegates();
        String url = "https://h5.example/coupon";
        String message = new JSONObject().put("msg_type", 2100001).put("title", "A coupon for you")
                .put("content", "Ride free today").put("url", url).toString();
        // The payload is the JSON text's bytes; its title, content and url are expected to become
        // the notification's title, its text and the page a tap opens.
        DPushManager.getInstance().deliver(DPushType.GEITUI_PUSH, "4353", message.getBytes());

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must result from the single delivery.
        assertEquals(1, shown.size());
        assertEquals("A coupon for you", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ride free today", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // the tap starts the plug-in's notification service, which opens the message's page
        shown.get(0).contentIntent.send();
        // Robolectric does not run a service started through a PendingIntent by itself, so the
        // started intent is taken from the shadow application and handed to an IntentService built
        // by hand.
        Robolectric.buildIntentService(NotificationIntentService.class, Shadows.shadowOf(host.activity.getApplication()).getNextStartedService())
                .create().handleIntent();
        Intent page = Shadows.shadowOf(host.activity.getApplication()).getNextStartedActivity();
        BikeWebViewActivity web = Robolectric.buildActivity(BikeWebViewActivity.class, page).setup().get();
        // Only the prefix is compared, so anything appended after the url still passes.
        assertTrue(Shadows.shadowOf(web.getWebView()).getLastLoadedUrl().startsWith(url));
    }

    /** A share sent to WeChat through the share service that ServiceRegistry provides; its errors recorded. */
    private static List<Integer> share(String platform, ShareContent content) {
        // The list is returned as it stands when showShare returns, so the tests see only errors
        // reported during that call.
        final List<Integer> errors = new ArrayList<>();
        // get() takes the ShareService the loader finds, and each call gets a new, set-up Activity
        // to share from.
        ServiceLoader.load(ShareService.class).get().showShare(
                Robolectric.buildActivity(android.app.Activity.class).setup().get(), new ShareInfo(0, 0, platform, content),
                new IPlatformShareCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(int errorCode) {
                        errors.add(errorCode);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return errors;
    }

    @Test
    public void shareToWechatHandsItTheTitleAndTheLink() {
        ShareContent content = new ShareContent();
        content.title = "A ride coupon for a friend";
        content.url = "https://h5.example/gift/1";
        assertTrue(share("Wechat", content).isEmpty());
        // received is a static list on WXAPIFactory, so the test takes its last entry, the request
        // this share sent, rather than the first.
        SendMessageToWX.Req sent = WXAPIFactory.received.get(WXAPIFactory.received.size() - 1);
        // "Wechat" is expected to send to WXSceneSession, the chat session scene, rather than the
        // timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("A ride coupon for a friend", sent.message.title);
        assertEquals("https://h5.example/gift/1", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }

    @Test
    public void shareWithNothingToSendIsAnError() {
        // The size is taken before the share; an equal size afterwards shows that nothing was
        // handed to WeChat.
        int before = WXAPIFactory.received.size();
        // An empty ShareContent has neither title nor url, and ERR_COMM is expected as the first
        // reported error.
        assertEquals(ErrorCode.ERR_COMM, (int) share("Wechat", new ShareContent()).get(0));
        assertEquals(before, WXAPIFactory.received.size());
    }

    @Test
    public void shareToAPlatformThePlugInLacksIsAnError() {
        ShareContent content = new ShareContent();
        content.url = "https://h5.example/gift/1";
        // A url is set so that the failure comes from the platform "QQ" and not from empty
        // content.
        assertEquals(ErrorCode.ERR_COMM, (int) share("QQ", content).get(0));
    }
}
