package com.didi.bike.token;

import android.content.Context;

import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.sdk.service.ParamService;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the ofo user's token to the parameters that the host sends with its requests, as the
 * ofo H5 pages get it.
 */
public class OfoAddTokenService implements ParamService {

    @Override
    public Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("token", OfoLoginFacade.getInstance().getToken(context));
        return params;
    }
}
