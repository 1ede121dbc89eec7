// Stand-in for the host framework's banner presenter (host app not here).
package com.didi.onecar.component.banner.presenter;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;

public abstract class BannerPresenter extends IPresenter<IBannerContainerView> {
    public BannerPresenter(Context context) {
        super(context);
    }
}
