package com.didi.bike.ebike.data.lock;

/**
 * Reply of bh.o.assistLockVehicle; its arrival alone means the report was taken.
 */
public class LockReport {
}
