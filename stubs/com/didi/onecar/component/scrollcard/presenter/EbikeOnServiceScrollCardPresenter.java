// Stand-in for the host framework's ebike riding-page scroll card presenter (host app not here).
package com.didi.onecar.component.scrollcard.presenter;

import android.content.Context;

import com.didi.sdk.app.BusinessContext;

public class EbikeOnServiceScrollCardPresenter extends BaseScrollCardPresenter {
    public EbikeOnServiceScrollCardPresenter(BusinessContext businessContext, Context context, String sid, boolean flag) {
        super(businessContext, context);
    }
}
