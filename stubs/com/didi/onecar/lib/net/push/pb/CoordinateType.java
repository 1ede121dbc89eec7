// Stand-in for the host's push channel message coordinate type, a Wire 1.x protobuf (host app not here).
package com.didi.onecar.lib.net.push.pb;

import com.squareup.wire.ProtoEnum;

public enum CoordinateType implements ProtoEnum {
    WGS_84(0),
    GCJ_02(1);

    private final int value;

    CoordinateType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
