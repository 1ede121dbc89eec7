// Stand-in for the host framework's scroll card presenter of the htw home (host app not here).
package com.didi.onecar.component.scrollcard.presenter;

import android.content.Context;

import com.didi.sdk.app.BusinessContext;

public abstract class HTWBaseScrollCardPresenter extends BaseScrollCardPresenter {
    public HTWBaseScrollCardPresenter(BusinessContext businessContext, Context context, int bizType, boolean isHome) {
        super(businessContext, context, bizType, isHome);
    }
}
