/*
 * Posts the signed-in user's token to ask for their one unfinished order.
 */
package com.didi.ofo.business.net.request;

import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.onecar.base.AppContextHolder;

/**
 * Asks for the signed-in user's unfinished order.
 */
public class OfoUnFinishedOrderRequest implements OfoRequest {
    /**
     * Read once, when the request object is built.
     */
    public String token = OfoLoginFacade.getInstance().getToken(AppContextHolder.getContext());

    @Override
    public String getPath() {
        return "/ofo/unfinishedOrder";
    }
}
