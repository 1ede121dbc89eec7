// Stand-in for the host's push channel message type, a Wire 1.x protobuf (host app not here).
package com.didi.onecar.lib.net.push.pb;

import com.squareup.wire.ProtoEnum;

public enum MsgType implements ProtoEnum {
    kMsgTypeCollectSvrNoRspReq(1);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
