// Stand-in for the host framework's reset-map presenter base (host app not here).
package com.didi.onecar.component.reset.presenter;

import android.content.Context;

public abstract class AbsResetMapPresenter extends ResetMapPresenter {
    public AbsResetMapPresenter(Context context) {
        super(context);
    }
}
