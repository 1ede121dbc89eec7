// Stand-in for the host framework's pay-entrance log tag holder (host app not here).
package com.didi.onecar.component.payentrance.presenter;

public final class PayEntrancePresenterLog {
    private PayEntrancePresenterLog() {
    }
}
