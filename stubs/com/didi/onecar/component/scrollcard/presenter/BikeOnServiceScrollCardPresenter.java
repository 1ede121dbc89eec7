// Stand-in for the host framework's riding-page scroll card presenter (host app not here).
package com.didi.onecar.component.scrollcard.presenter;

import android.content.Context;

import com.didi.sdk.app.BusinessContext;

import java.util.HashMap;
import java.util.Map;

/** Keeps the parameters the host's card request would carry. */
public class BikeOnServiceScrollCardPresenter extends BaseScrollCardPresenter {
    protected final Map<String, Object> mRequestParams = new HashMap<>();

    public BikeOnServiceScrollCardPresenter(BusinessContext businessContext, Context context, String sid, boolean flag) {
        super(businessContext, context);
    }

    public void updateRequestParams(Map<String, Object> params) {
        mRequestParams.putAll(params);
    }
}
