/*
 * Response of a location report, holding the two frequencies sent back.
 */
package com.didi.bike.htw.data.riding;

public class ReportLocationResult {
    public int reportFrequency;//上报频率
    public int acquireFrequency;//拿定位频率
}
