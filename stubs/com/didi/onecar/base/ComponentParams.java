// Stand-in for the host framework's component parameters under their other name (host app not here).
package com.didi.onecar.base;

import com.didi.sdk.app.BusinessContext;

public class ComponentParams extends PayEntranceParams {
    private ComponentParams(PayEntranceParams p) {
        super(p.businessContext, p.sid, p.type, p.extras);
        setActivity(p.getActivity()).setFragment(p.page);
    }

    public static ComponentParams create(BusinessContext businessContext, String sid, int type) {
        return from(PayEntranceParams.create(businessContext, sid, type));
    }

    /** The same values seen as ComponentParams; the extras Bundle is shared. */
    public static ComponentParams from(PayEntranceParams params) {
        return params instanceof ComponentParams ? (ComponentParams) params : new ComponentParams(params);
    }
}
