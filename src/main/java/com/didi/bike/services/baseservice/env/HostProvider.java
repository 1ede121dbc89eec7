/*
 * Describes one endpoint through its scheme, host, path, port, test flag and app credentials.
 */
package com.didi.bike.services.baseservice.env;

public interface HostProvider {
    String getName();

    String getScheme();

    String getHost();

    String getPath();

    int getPort();

    boolean isTest();

    String getAppKey();

    String getAppSecret();
}
