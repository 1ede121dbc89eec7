/*
 * Router whose service id is the constant "ofo", returned by getSID.
 */
package com.didi.bike.htw.router;

import com.didi.bike.base.router.BaseRouter;

public class HTWRouter extends BaseRouter {

    public static final String SID = "ofo";

    @Override
    protected String getSID() {
        return SID;
    }
}
