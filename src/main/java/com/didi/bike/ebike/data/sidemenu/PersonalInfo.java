package com.didi.bike.ebike.data.sidemenu;

/**
 * Reply of bh.c.u.queryPassengerInfo; no field of it is read.
 */
public class PersonalInfo {
}
