/*
 * Builds the URL, JSON body and fixed headers for one request, and subclasses supply only the
 * TTID. apply must run first: it makes a new sorted parameter map and stores the context,
 * annotation and request that later calls read. buildUrl fills the common parameters and writes
 * api, the sorted map and a sign into the query string. The sign also covers the request's own
 * fields, which travel only in the JSON body that buildBody builds from the same reflected fields.
 */
package com.didi.bike.base.http;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.didi.bike.base.http.base.ApiAnnotation;
import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.RequestBuilder;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.env.HostProvider;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.bike.utils.MD5;
import com.didi.bike.utils.SystemUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * BaseRequestBuilder, 请求Url，公共参数的构建器基类
 */
public abstract class BaseRequestBuilder implements RequestBuilder {

    private static final String TAG = "RequestBuilder";

    /**
     * Fixed values: userRole is sent only for APIs that need login, and osType is sent for every
     * API.
     */
    private static final String USER_ROLE_RIDER = "1";
    private static final String OS_TYPE_ANDROID = "2";

    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_USER_ROLE = "userRole";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_APP_KEY = "appKey";
    public static final String PARAM_APP_VERSION = "appVersion";
    public static final String PARAM_TTID = "ttid";
    public static final String PARAM_OS_TYPE = "osType";
    public static final String PARAM_OS_VERSION = "osVersion";
    public static final String PARAM_MOBILE_TYPE = "mobileType";
    public static final String PARAM_HW_ID = "hwId";
    public static final String PARAM_KLAT = "klat";
    public static final String PARAM_KLNG = "klnt";
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_API = "api";
    public static final String PARAM_SIGN = "sign";
    public static final String PARAM_API_VERSION = "apiVersion";

    /**
     * Sorted by key, so the URL parameters and the sign source both come out in alphabetical
     * order; a new map is made on every apply call.
     */
    private TreeMap<String, String> params;
    private Context context;
    private ApiAnnotation apiAnnotation;
    private Request request;

    public BaseRequestBuilder() {
    }

    @Override
    public void apply(Context context, ApiAnnotation apiAnnotation, Request request) {
        this.context = context;
        // A new map for each apply keeps parameters of the previous request out of the next URL
        // and sign.
        this.params = new TreeMap<String, String>();
        this.apiAnnotation = apiAnnotation;
        this.request = request;
    }

    /**
     * Builds a query string: each parameter is URL-encoded and followed by '&', and build() trims
     * the last one.
     */
    private class UrlBuilder {
        private StringBuilder builder;

        public UrlBuilder(String scheme, String host, int port, String path) {
            // The scheme is joined straight to the host, so it must already hold any separator it
            // needs; the port is always written, even when it is the default.
            this.builder = new StringBuilder(scheme).append(host);
            this.builder.append(":").append(port).append("/").append(path).append("?");
        }

        public UrlBuilder appendParam(String paramName, Object paramValue) {
            builder.append(paramName).append("=").append(encode(String.valueOf(paramValue))).append("&");
            return this;
        }

        public String build() {
            // Drops the final character, which is the trailing '&' after the last parameter or the
            // '?' when none was added, e.g. "...?api=x&sign=y&" becomes "...?api=x&sign=y".
            return builder.deleteCharAt(builder.length() - 1).toString();
        }
    }

    @Override
    public String buildUrl(HostProvider provider) {
        // Key and secret must be read here, before addCommonParams reads appKey and generateSign
        // reads appSecret.
        appSecret = provider.getAppSecret();
        appKey = provider.getAppKey();
        String api = apiAnnotation.api();
        String apiVersion = apiAnnotation.apiVersion();
        params.put(PARAM_API_VERSION, apiVersion);
        addCommonParams();
        UrlBuilder builder = new UrlBuilder(provider.getScheme(), provider.getHost(), provider.getPort(), provider.getPath());
        // api is written first and kept out of the map until after the loop, so it appears once in
        // the URL and still joins the signed set.
        builder.appendParam(PARAM_API, api);
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            builder.appendParam(entry.getKey(), entry.getValue());
        }
        this.params.put(PARAM_API, api);
        // Request fields go only into the signed map, not the query string; they reach the server
        // through buildBody.
        addFieldParams(this.params);
        String sign = "";
        // If signing throws, sign stays empty and the URL is still returned.
        try {
            sign = generateSign(this.params);
        } catch (Exception e) {
            // do nothing
        }
        builder.appendParam(PARAM_SIGN, sign);
        return builder.build();
    }

    /**
     * 添加公共的请求参数，参与签名
     */
    private void addCommonParams() {
        // Token and userId are added only when the login for the stored phone is valid; userRole
        // is sent for every needLogin API, even when logged out.
        if (apiAnnotation.needLogin()) {
            PassportService passportService = ServiceManager.getInstance().getService(context, PassportService.class);
            if (passportService.isLoginValid(passportService.getPhone())) {
                params.put(PARAM_TOKEN, passportService.getToken());
                params.put(PARAM_USER_ID, passportService.getUid());
            }
            params.put(PARAM_USER_ROLE, USER_ROLE_RIDER);
        }
        params.put(PARAM_APP_KEY, getAppKey());
        params.put(PARAM_APP_VERSION, SystemUtil.getVersionName(context));
        params.put(PARAM_TTID, getTTID());
        params.put(PARAM_OS_TYPE, OS_TYPE_ANDROID);
        params.put(PARAM_OS_VERSION, Build.VERSION.RELEASE);
        params.put(PARAM_MOBILE_TYPE, Build.MODEL);
        params.put(PARAM_HW_ID, SystemUtil.getUUID(context));
        params.put(PARAM_TIMESTAMP, getTimestamp());
        // The coordinates go through String.valueOf, so they are sent as the default text form of
        // the number.
        LocationInfo locationInfo = ServiceManager.getInstance().getService(context, MapService.class).getLocationInfo();
        params.put(PARAM_KLAT, String.valueOf(locationInfo.lat));
        params.put(PARAM_KLNG, String.valueOf(locationInfo.lng));
    }

    /**
     * 添加Field上的参数，参与签名
     */
    private void addFieldParams(Map map) {
        try {
            // Only fields declared on the concrete request class are read, not inherited ones.
            // Static-final constants are skipped and null values are left out. Each key is the
            // field's SerializedName value. Any exception ends the loop silently, and the fields
            // already added stay.
            for (Field field : request.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (!isStaticFinal(field)) {
                    Object value = field.get(request);
                    if (value != null) {
                        map.put(field.getAnnotation(SerializedName.class).value(), String.valueOf(value));
                    }
                }
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * True only when both modifiers are present, so a static field that is not final is still read
     * and sent.
     */
    private boolean isStaticFinal(Field field) {
        return (field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == (Modifier.STATIC | Modifier.FINAL);
    }

    private String getAppSecret() {
        return appSecret;
    }

    private String appSecret;

    private String getAppKey() {
        return appKey;
    }

    private String appKey;

    /**
     * Spaces become '+', e.g. "a b" gives "a+b". If UTF-8 is reported unsupported, the text is
     * returned unencoded.
     */
    private String encode(String s) {
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Joins key and value for each non-null entry in key order, wraps the result with the app
     * secret on both sides and hashes it with MD5, e.g. {api=x, b=2} gives md5(secret + "apixb2" +
     * secret). The logged copy leaves out the token entry.
     */
    private String generateSign(TreeMap<String, String> parameters) throws Exception {
        StringBuilder sb = new StringBuilder();
        // same as the sign source, but without the login token
        StringBuilder logSource = new StringBuilder();
        for (Map.Entry entry : parameters.entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getKey()).append(entry.getValue());
                if (!PARAM_TOKEN.equals(entry.getKey())) {
                    logSource.append(entry.getKey()).append(entry.getValue());
                }
            }
        }
        LogHelper.d(TAG, "sign source : " + logSource.toString());
        String secret = getAppSecret();
        return MD5.md5(new StringBuilder().append(secret).append(sb.toString()).append(secret).toString());
    }

    /**
     * Local clock minus an offset stored under key_time_diff, which is 0 if none is stored: with
     * now at 1,000,500 ms and an offset of 500, it sends "1000000".
     */
    private String getTimestamp() {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        long timeDiff = storageService.getLong("key_time_diff", 0L);
        return String.valueOf(System.currentTimeMillis() - timeDiff);
    }

    @Override
    public String buildBody() throws IllegalAccessException {
        JsonObject jsonObject = new JsonObject();
        Request request = this.request;
        if (request != null) {
            // Uses the same field rules as addFieldParams, but falls back to the Java field name
            // when SerializedName is absent. Each value is URL-encoded and stored as a JSON
            // string, so 12 becomes "12". An IllegalAccessException from reading a field goes to
            // the caller.
            Field[] fields = request.getClass().getDeclaredFields();
            if (fields != null && fields.length > 0) {
                int length = fields.length;
                for (int i = 0; i < length; i++) {
                    Field field = fields[i];
                    field.setAccessible(true);
                    if (!isStaticFinal(field)) {
                        Object value = field.get(request);
                        if (value != null) {
                            SerializedName annotation = field.getAnnotation(SerializedName.class);
                            String name = annotation == null ? field.getName() : annotation.value();
                            jsonObject.addProperty(name, encode("" + value));
                        }
                    }
                }
            }
        }
        return jsonObject.toString();
    }

    /**
     * Subclasses supply the value sent as ttid.
     */
    protected abstract String getTTID();

    @Override
    public List<Pair<String, String>> buildHeaders() {
        List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
        headers.add(new Pair<String, String>("Cache-Control", "no-cache"));
        headers.add(new Pair<String, String>("Content-Type", "application/json"));
        headers.add(new Pair<String, String>("Accept", "*/*"));
        return headers;
    }
}
