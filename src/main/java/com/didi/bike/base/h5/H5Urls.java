package com.didi.bike.base.h5;

/**
 * Base addresses of the H5 pages per environment.
 */
public class H5Urls {
    protected static String URL_TEST = "https://test.bikeoperator.example";
    protected static String URL_STABLE = "https://stable.bikeoperator.example";
    protected static String URL_PRE_ONLINE = "https://pre.bikeoperator.example";
    protected static String URL_ONLINE = "https://www.bikeoperator.example";
}
