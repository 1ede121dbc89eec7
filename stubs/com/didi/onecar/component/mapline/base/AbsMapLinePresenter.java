// Stand-in for the host framework's map-line presenter (host app not here).
package com.didi.onecar.component.mapline.base;

import android.content.Context;

import com.didi.onecar.base.IPresenter;

public abstract class AbsMapLinePresenter extends IPresenter<IMapLineView> {
    public AbsMapLinePresenter(Context context) {
        super(context);
    }
}
