package com.didi.ofo.business.net;

import com.didi.ofo.business.model.OfoDidiBaseObject;

/**
 * The callback of a request whose answer comes in the host RPC's form (see OfoDidiBaseObject).
 */
public abstract class OfoDiDiRpcCallback extends OfoRpcCallback<OfoDidiBaseObject> {

    public OfoDiDiRpcCallback(OfoDidiBaseObject response) {
        super(response);
    }
}
