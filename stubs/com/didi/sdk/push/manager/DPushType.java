// Stand-in for the host's push SDK channels (push is a service, not rebuilt).
package com.didi.sdk.push.manager;

public enum DPushType {
    TENCENT_PUSH,
    GEITUI_PUSH,
    XIAOMI_PUSH
}
