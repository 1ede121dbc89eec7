package com.didi.bike.ebike.data.sidemenu;

/**
 * Reply of bh.u.logout; no field of it is read.
 */
public class Logout {
}
