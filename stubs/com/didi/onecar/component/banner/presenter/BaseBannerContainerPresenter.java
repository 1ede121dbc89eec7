// Stand-in for the host framework's banner container presenter base (host app not here).
package com.didi.onecar.component.banner.presenter;

import android.content.Context;

public abstract class BaseBannerContainerPresenter extends AbsBannerContainerPresenter {
    public BaseBannerContainerPresenter(Context context) {
        super(context);
    }
}
