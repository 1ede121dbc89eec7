/*
 * Reply to the anonymous-ride query: the user's certification record, which may be null, and the
 * no-auth-riding flag. Both helpers handle a missing record.
 */
package com.didi.bike.htw.data.cert;

import java.io.Serializable;

public class NewCertResponse implements Serializable {
    public CertInfo userAuthResult;
    public boolean nonAuthRide;

    public boolean isNonAuthRide() {
        return nonAuthRide;
    }

    /**
     * With no record this returns false, while getCertStatus below reports NOT_CERT for the same
     * case.
     */
    public boolean needCert() {
        return userAuthResult != null && userAuthResult.needCert();
    }

    public int getCertStatus() {
        return userAuthResult == null ? CertInfo.NOT_CERT : userAuthResult.certStatus;
    }
}
