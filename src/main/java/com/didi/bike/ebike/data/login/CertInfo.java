package com.didi.bike.ebike.data.login;

/**
 * Reply of bh.u.p.certInfo; no field of it is read.
 */
public class CertInfo {
}
