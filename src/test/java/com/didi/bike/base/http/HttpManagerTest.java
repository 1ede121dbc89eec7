/*
 * Starts a loopback HTTP server on a free port, points the request layer at it through the
 * bike.kop.url system property, and signs a user in before each test. Each test sets the body the
 * server will send back. request() then sends a UserCertInfoReq through HttpManager and pumps the
 * Robolectric main looper until the callback has stored its outcome in the shared result array.
 * The tests check the parsed fields or the error code and message, that the callback ran on the
 * main looper, the query the server received, and, for an error, the broadcast from
 * ErrorHandlerImpl.
 */
package com.didi.bike.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.ebike.data.cert.UserCertInfo;
import com.didi.bike.ebike.data.cert.UserCertInfoReq;
import com.didi.bike.kop.ErrorHandlerImpl;
import com.didi.one.login.LoginFacade;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * A request through HttpManager and HttpServiceImpl to a loopback server, read into the project's
 * response class and handed to the callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private HttpServer server;
    /**
     * Written by the test before a request and read by the server's handler thread, hence
     * volatile.
     */
    private volatile String reply;
    /**
     * Written on the server's handler thread and read by the test once the callback has arrived.
     */
    private volatile String requestedQuery;

    /**
     * Slot 0 holds the parsed data or the error number, slot 1 null or the error message, slot 2 a
     * Boolean telling whether the callback ran on the main looper.
     */
    private final Object[] result = new Object[3];
    /**
     * Polled by request(); finish sets it last, so when it reads true all three result slots are
     * already filled.
     */
    private volatile boolean done;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gateway", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The raw, undecoded query is kept so a test can check how the request encoded its
                // api parameter.
                requestedQuery = exchange.getRequestURI().getRawQuery();
                byte[] body = reply.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The length passed is the UTF-8 byte count, not the string length, so the
                // declared length matches what is written.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                // Closing the body stream completes the exchange, so the client receives the whole
                // response.
                out.close();
            }
        });
        server.start();
        // Built from the port the server actually bound, so the request layer reaches this test's
        // server and no fixed port is needed.
        System.setProperty("bike.kop.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway");
        LoginFacade.signIn("1001", "token-1001", "13800000000");
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Sends one request and blocks until a callback arrives or the deadline runs out; either
     * callback routes into finish.
     */
    private void request() throws InterruptedException {
        HttpManager.getInstance().performRequest(new UserCertInfoReq(), new HttpCallback<UserCertInfo>() {
            @Override
            public void onSuccess(UserCertInfo data) {
                // Comparing Looper.myLooper() with the main looper records which thread delivered
                // the result, for the tests to check.
                finish(data, null, Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onFail(int errno, String errmsg) {
                finish(errno, errmsg, Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // A 10-second deadline keeps a lost callback from hanging the test; the assertion below
        // then fails with "no callback".
        long deadline = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < deadline) {
            // Runs whatever the request layer has posted to the main looper; the callback is
            // delivered through it, so without idling it would never run.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the server and network threads time to progress between
            // passes.
            Thread.sleep(10);
        }
        assertTrue("no callback", done);
    }

    /**
     * Stores the outcome and sets done after the slots, so a reader that sees done also sees the
     * values.
     */
    private void finish(Object first, Object second, boolean onMain) {
        result[0] = first;
        result[1] = second;
        result[2] = onMain;
        done = true;
    }

    @Test
    public void successIsParsedIntoTheResponseClassOnTheMainThread() throws Exception {
        // A response envelope with code 200 and a data object whose fields should map onto
        // UserCertInfo.
        reply = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"realName\":\"Li Lei\",\"certStatus\":2,\"showAgreement\":true}}";
        request();
        UserCertInfo info = (UserCertInfo) result[0];
        assertNotNull(info);
        assertEquals("Li Lei", info.realName);
        assertEquals(2, info.certStatus);
        assertTrue(info.showAgreement);
        assertEquals(true, result[2]);
        // The query must begin with the api parameter for this request, followed by further
        // parameters after the ampersand.
        assertTrue(requestedQuery, requestedQuery.startsWith("api=bh.u.p.queryUserCertInfo&"));
    }

    @Test
    public void serverErrorCodeGoesToErrorHandlerAndOnFail() throws Exception {
        // An error envelope with no data; its code and message should reach onFail unchanged.
        reply = "{\"code\":401,\"msg\":\"login expired\"}";
        request();
        // The error number was autoboxed into the Object array, so this compares boxed Integers.
        assertEquals(401, result[0]);
        assertEquals("login expired", result[1]);
        assertEquals(true, result[2]);
        boolean loginInvalidSent = false;
        // Scans every broadcast the application sent; the or-assignment keeps the flag true once a
        // matching action has been seen.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            loginInvalidSent |= ErrorHandlerImpl.ACTION_LOGIN_INVALID.equals(intent.getAction());
        }
        assertTrue("ErrorHandlerImpl not reached", loginInvalidSent);
    }
}
