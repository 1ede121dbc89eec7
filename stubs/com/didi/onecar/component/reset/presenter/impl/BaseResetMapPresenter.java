// Stand-in for the host framework's reset-map presenter base (host app not here).
package com.didi.onecar.component.reset.presenter.impl;

import android.content.Context;

import com.didi.onecar.component.reset.presenter.AbsResetMapPresenter;

public class BaseResetMapPresenter extends AbsResetMapPresenter {
    public BaseResetMapPresenter(Context context) {
        super(context);
    }
}
