// Stand-in for the location SDK's error report.
package com.didichuxing.bigdata.dp.locsdk;

public class ErrInfo {
    private final int errNo;
    private final String errMessage;

    public ErrInfo(int errNo, String errMessage) {
        this.errNo = errNo;
        this.errMessage = errMessage;
    }
}
