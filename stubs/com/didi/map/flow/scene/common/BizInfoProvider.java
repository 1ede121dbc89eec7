// Stand-in for the map flow's business info parameter (the map SDK is not here).
package com.didi.map.flow.scene.common;

public interface BizInfoProvider {
    int getBizId();

    String getAcckey();
}
