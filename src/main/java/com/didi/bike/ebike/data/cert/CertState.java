package com.didi.bike.ebike.data.cert;

/**
 * Certification state that BHCertManager maps from its stored codes 0-3.
 */
public enum CertState {
    Never,
    Done,
    Doing,
    Fail
}
