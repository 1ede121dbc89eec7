// Stand-in for the host's push channel message passenger state, a Wire 1.x protobuf (host app not here).
package com.didi.onecar.lib.net.push.pb;

import com.squareup.wire.ProtoEnum;

public enum PassengerState implements ProtoEnum {
    PassengerStateNormal(0);

    private final int value;

    PassengerState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
