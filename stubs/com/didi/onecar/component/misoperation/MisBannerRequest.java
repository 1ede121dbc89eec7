// Stand-in for the host framework's operation-banner request (host app not here).
package com.didi.onecar.component.misoperation;

public class MisBannerRequest extends MisOperationParam {
    public static MisBannerRequest create(int bid, String name) {
        return fill(new MisBannerRequest(), bid, name, true);
    }
}
