// Stand-in for the host framework's operation-config presenter base (host app not here).
package com.didi.onecar.component.misconfig.presenter;

import android.content.Context;

public abstract class AbsMisconfigPresenter extends MisConfigPresenter {
    public AbsMisconfigPresenter(Context context) {
        super(context);
    }
}
