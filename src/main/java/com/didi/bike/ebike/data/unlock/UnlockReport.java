package com.didi.bike.ebike.data.unlock;

/**
 * Reply of bh.o.assistUnlockReport; its arrival alone means the report was taken.
 */
public class UnlockReport {
}
