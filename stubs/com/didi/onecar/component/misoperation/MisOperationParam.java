// Stand-in for the host framework's operation-banner request parameters (host app not here).
package com.didi.onecar.component.misoperation;

/** Which operation banners to ask for: business id, position name, and the activity last shown. */
public class MisOperationParam {
    public int bid;
    public String name;
    public boolean getAll;
    public String activityId;

    public static MisOperationParam create(int bid, String name) {
        return create(bid, name, false);
    }

    public static MisOperationParam create(int bid, String name, boolean getAll) {
        return fill(new MisOperationParam(), bid, name, getAll);
    }

    protected static <T extends MisOperationParam> T fill(T param, int bid, String name, boolean getAll) {
        param.bid = bid;
        param.name = name;
        param.getAll = getAll;
        return param;
    }
}
