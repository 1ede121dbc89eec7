// Stand-in for the host's push channel message type (of a collect-server message), a Wire 1.x protobuf (host app not here).
package com.didi.onecar.lib.net.push.pb;

import com.squareup.wire.ProtoEnum;

public enum CollectSvrMessageType implements ProtoEnum {
    kCollectSvrMessageTypeCollectSvrCoordinateReq(1);

    private final int value;

    CollectSvrMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
