// Stand-in for the host framework's pay-entrance action item (host app not here).
package com.didi.onecar.component.payentrance.model;

public class PayEntranceItem {
    private final int type;
    public final CharSequence name;

    public PayEntranceItem(int type, CharSequence name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
