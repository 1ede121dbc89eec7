// Stand-in for the host framework's operation-banner request parameters, list form (host app not here).
package com.didi.onecar.component.misoperation;

public class MisOperationParams extends MisOperationParam {
    public static MisOperationParams create(int bid, String name) {
        return fill(new MisOperationParams(), bid, name, true);
    }
}
