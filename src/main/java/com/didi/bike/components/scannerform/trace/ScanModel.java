/*
 * Plain holder of three long values and a success flag for one scan session.
 */
package com.didi.bike.components.scannerform.trace;

public class ScanModel {
    public long enterTime;
    public long lastScanTime;
    public long endTime;
    public boolean hasSuccessed;
}
