/*
 * Drives the plug-in's broadcast receivers the way the host does. Each test signs a user in and
 * opens the ebike host. It then hands an intent to every DidiBroadcastReceiver the ServiceLoader
 * lists, settles the queued work, and checks which fragment is on top. An order-recover intent
 * carries the order id wrapped in two Base64 layers: for a real order, created here through an
 * unlock request, the riding page opens, and for an unknown order the recover protocol is left
 * asking for another check. A QR-result intent leads to the unlock redirect page, or to
 * certification when the user is not certified.
 */
package com.didi.bike.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.didi.bike.TestHost;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.components.auth.MainlandAuthFragment;
import com.didi.bike.components.interrupt.UnlockRedirectFragment;
import com.didi.bike.ebike.data.unlock.Unlock;
import com.didi.bike.ebike.data.unlock.UnlockReq;
import com.didi.bike.ebike.template.riding.BHOnServiceFragment;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.sdk.app.DidiBroadcastReceiver;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The host's broadcasts to the receivers ServiceRegistry registers, on the ebike business. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private TestHost host;

    @Before
    public void setUp() {
        TestHost.startBackend();
        TestHost.resetServices();
    }

    private void open(boolean certified) {
        TestHost.signIn(certified, true);
        host = TestHost.open("ebike", false);
    }

    /** Hands the broadcast to every receiver, as the host does, and lets the replies come. */
    private void broadcast(Intent intent) {
        for (DidiBroadcastReceiver receiver : ServiceLoader.load(DidiBroadcastReceiver.class)) {
            // putExtra changes and returns the same Intent, so each pass sets the "ebike" sid
            // again under the same key before that receiver sees it.
            receiver.onReceive(host.businessContext, intent.putExtra("key_sid", "ebike"));
        }
        TestHost.settle();
    }

    private static Intent recover(long orderId) {
        // The id's decimal text is Base64-encoded, and that result is encoded again, so the
        // receiver gets the order wrapped in two layers.
        byte[] once = Base64.encode(String.valueOf(orderId).getBytes(), Base64.DEFAULT);
        return new Intent(OrderRecoverReceiver.ACTION_ORDER_RECOVER).putExtra("oid", Base64.encodeToString(once, Base64.DEFAULT));
    }

    @Test
    public void recoverBroadcastTakesTheRideUpAgain() {
        BackendServer.putBike(BackendServer.EBIKE, "12345678", TestHost.LAT, TestHost.LNG, 90);
        open(true);
        // A one-element array lets the anonymous callback write the order id. It stays 0 if onFail
        // is called, and it is read only after TestHost.settle(), which the test relies on to
        // deliver the reply.
        final long[] orderId = new long[1];
        UnlockReq unlock = new UnlockReq();
        unlock.bikeId = "12345678";
        HttpManager.getInstance().performRequest(unlock, new HttpCallback<Unlock>() {
            @Override
            public void onSuccess(Unlock data) {
                orderId[0] = data.orderId;
            }

            @Override
            public void onFail(int errno, String errmsg) {
            }
        });
        TestHost.settle();
        broadcast(recover(orderId[0]));
        assertTrue(host.top() instanceof BHOnServiceFragment);
    }

    @Test
    public void recoverOfAnUnknownOrderAsksForAnotherCheck() {
        open(true);
        RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ebike");
        // The flag is cleared first, so a true value afterwards can only come from handling the
        // broadcast for order 99, which this test never created.
        protocol.setShouldDoRecover(false);
        broadcast(recover(99));
        assertTrue(protocol.shouldDoRecover());
        assertFalse(host.top() instanceof BHOnServiceFragment);
    }

    @Test
    public void scannedCodeGoesToTheRedirectPage() {
        open(true);
        broadcast(new Intent(QrResultReceiver.ACTION_QR_RESULT).putExtra("key_barcode", "https://qr.example/hm?vehicleId=12345678"));
        assertTrue(host.top() instanceof UnlockRedirectFragment);
    }

    @Test
    public void scannedCodeOfAnUncertifiedUserGoesToCertification() {
        open(false);
        broadcast(new Intent(QrResultReceiver.ACTION_QR_RESULT).putExtra("key_barcode", "https://qr.example/hm?vehicleId=12345678"));
        assertTrue(host.top() instanceof MainlandAuthFragment);
    }
}
