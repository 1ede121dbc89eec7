// Stand-in for the host framework's default scroll card presenter (host app not here).
package com.didi.onecar.component.scrollcard.presenter;

import android.content.Context;

import com.didi.sdk.app.BusinessContext;

public class ScrollCardDefaultPresenter extends BaseScrollCardPresenter {
    public ScrollCardDefaultPresenter(BusinessContext businessContext, Context context) {
        super(businessContext, context);
    }
}
