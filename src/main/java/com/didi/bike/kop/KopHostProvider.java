package com.didi.bike.kop;

import android.net.Uri;

import com.didi.bike.services.baseservice.env.HostProvider;

/**
 * The "Online" environment of the kop gateway. Its address is read on each call from the system
 * property {@link #URL_PROPERTY} (e.g. http://127.0.0.1:8080/gateway), so runs and tests point it
 * at this machine; without it, {@link #DEFAULT_URL}.
 */
abstract class KopHostProvider implements HostProvider {

    public static final String URL_PROPERTY = "bike.kop.url";
    static final String DEFAULT_URL = "https://kop.bike.example/gateway";

    private final String appKey;
    private final String appSecret;

    KopHostProvider(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    private Uri uri() {
        return Uri.parse(System.getProperty(URL_PROPERTY, DEFAULT_URL));
    }

    @Override
    public String getName() {
        return "Online";
    }

    /**
     * @return the scheme with its separator, e.g. "https://"
     */
    @Override
    public String getScheme() {
        return uri().getScheme() + "://";
    }

    @Override
    public String getHost() {
        return uri().getHost();
    }

    /**
     * @return the path without its leading slash
     */
    @Override
    public String getPath() {
        String path = uri().getPath();
        return path == null ? "" : path.replaceFirst("^/", "");
    }

    @Override
    public int getPort() {
        Uri uri = uri();
        return uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
    }

    @Override
    public boolean isTest() {
        return false;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAppSecret() {
        return appSecret;
    }
}
