/*
 * Checks the URL and body that BHRequestBuilder makes for a nearby-vehicles request against the
 * ebike online host. The common parameters and the device position go in the query, and the
 * request's own fields go in the JSON body. The test then recomputes the sign from both and
 * matches it, and a second test shows that a signed-out user's URL carries no token or user id.
 */
package com.didi.bike.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import com.didi.bike.base.http.base.ApiAnnotation;
import com.didi.bike.ebike.data.home.NearbyBikesReq;
import com.didi.bike.kop.BHOnlineHostProvider;
import com.didi.bike.kop.BHRequestBuilder;
import com.didi.bike.services.baseservice.env.HostProvider;
import com.didi.one.login.LoginFacade;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The kop URL: common parameters in the query, the request's fields in the JSON body, and a sign
 * over both made with the product's secret.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestBuilderTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own builder, applied afresh
     * in setUp.
     */
    private final HostProvider provider = new BHOnlineHostProvider();
    private final BHRequestBuilder builder = new BHRequestBuilder();

    @Before
    public void setUp() {
        // Only the URL is parsed, so nothing needs to listen on this port, and the host, port and
        // path asserted below come from this value.
        System.setProperty("bike.kop.url", "http://127.0.0.1:8123/gateway");
        // The device position differs from the request's pin, so klat and klnt (30.5, 114.25) can
        // be told apart from pinLat and pinLng (39.9, 116.4).
        DIDILocationManager.getInstance(null).setLocation(new DIDILocation(30.5, 114.25));
        NearbyBikesReq request = new NearbyBikesReq();
        request.lat = 39.9;
        request.lng = 116.4;
        request.cityId = 17;
        // The request class's ApiAnnotation is passed in with the request, and the buildUrl and
        // buildBody calls in the tests work from what apply was given here.
        builder.apply(RuntimeEnvironment.getApplication(), NearbyBikesReq.class.getAnnotation(ApiAnnotation.class), request);
    }

    @Test
    public void urlCarriesCommonParamsAndASignOverThemAndTheFields() throws Exception {
        LoginFacade.signIn("1001", "token-1001", "13800000000");
        Uri url = Uri.parse(builder.buildUrl(provider));
        JsonObject body = new JsonParser().parse(builder.buildBody()).getAsJsonObject();

        assertEquals("http", url.getScheme());
        assertEquals("127.0.0.1", url.getHost());
        assertEquals(8123, url.getPort());
        assertEquals("/gateway", url.getPath());
        assertEquals("bh.l.nearbyVehicles", url.getQueryParameter("api"));
        assertEquals("1.0.0", url.getQueryParameter("apiVersion"));
        assertEquals("ebike_android", url.getQueryParameter("appKey"));
        assertEquals("ebike_android", url.getQueryParameter("ttid"));
        assertEquals("2", url.getQueryParameter("osType"));
        assertEquals("1", url.getQueryParameter("userRole"));
        assertEquals("token-1001", url.getQueryParameter("token"));
        assertEquals("1001", url.getQueryParameter("userId"));
        assertEquals("30.5", url.getQueryParameter("klat"));
        assertEquals("114.25", url.getQueryParameter("klnt"));
        assertEquals("39.9", body.get("pinLat").getAsString());
        assertEquals("116.4", body.get("pinLng").getAsString());
        assertEquals("17", body.get("cityId").getAsString());

        // A TreeMap sorts the names, so the source is built in ascending key order, and a body
        // field with the same name as a query parameter would replace it here.
        TreeMap<String, String> signed = new TreeMap<>();
        for (String name : url.getQueryParameterNames()) {
            signed.put(name, url.getQueryParameter(name));
        }
        // The sign is left out of the values it covers.
        signed.remove("sign");
        for (Map.Entry<String, com.google.gson.JsonElement> field : body.entrySet()) {
            signed.put(field.getKey(), field.getValue().getAsString());
        }
        // The source is the secret, then each name followed by its value with no separator, then
        // the secret again. For example, api=bh.l.nearbyVehicles contributes
        // apibh.l.nearbyVehicles and, further on, cityId=17 contributes cityId17.
        StringBuilder source = new StringBuilder(provider.getAppSecret());
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            source.append(entry.getKey()).append(entry.getValue());
        }
        source.append(provider.getAppSecret());
        byte[] md5 = MessageDigest.getInstance("MD5").digest(source.toString().getBytes("UTF-8"));
        // BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032x pads
        // it to 32 lowercase hex digits, so a digest starting with byte 0x0a still yields a
        // leading 0.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), url.getQueryParameter("sign"));
    }

    @Test
    public void signedOutUserSendsNoToken() {
        // Signs the user out, after which token and userId are absent from the query while
        // userRole keeps its value of 1.
        LoginFacade.cancellationAccount(RuntimeEnvironment.getApplication());
        Uri url = Uri.parse(builder.buildUrl(provider));
        assertFalse(url.getQueryParameterNames().contains("token"));
        assertFalse(url.getQueryParameterNames().contains("userId"));
        assertEquals("1", url.getQueryParameter("userRole"));
    }
}
