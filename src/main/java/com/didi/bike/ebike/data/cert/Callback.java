package com.didi.bike.ebike.data.cert;

/**
 * Result of BHCertManager.queryUserCertInfo; success runs after the cert fields are stored.
 */
public interface Callback {
    void success(UserCertInfo userCertInfo);

    void fail();
}
