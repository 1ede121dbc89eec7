// Stand-in for the host framework's reset-map presenter factory (host app not here).
package com.didi.onecar.component.reset.factory;

import android.content.Context;

import com.didi.onecar.component.reset.presenter.AbsResetMapPresenter;

public abstract class AbsResetMapFactory {
    public abstract AbsResetMapPresenter createPresenter(Context context, int pageType);
}
