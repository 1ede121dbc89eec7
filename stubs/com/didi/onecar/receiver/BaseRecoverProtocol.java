// Stand-in for the host framework's order recovery protocol type (host app not here).
package com.didi.onecar.receiver;

public interface BaseRecoverProtocol {
}
