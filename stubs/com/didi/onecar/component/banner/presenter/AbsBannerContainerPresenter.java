// Stand-in for the host framework's banner container presenter (host app not here).
package com.didi.onecar.component.banner.presenter;

import android.content.Context;

public abstract class AbsBannerContainerPresenter extends BannerPresenter {
    protected int mPageId;

    public AbsBannerContainerPresenter(Context context) {
        super(context);
    }

    public void setPageId(int pageId) {
        mPageId = pageId;
    }
}
