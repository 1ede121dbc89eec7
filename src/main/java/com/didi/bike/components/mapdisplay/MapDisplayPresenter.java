/*
 * Presenter group for the map display page that passes its context and params to the base class;
 * the fragment adds the child presenters.
 */
package com.didi.bike.components.mapdisplay;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.onecar.base.IGroupView;

public class MapDisplayPresenter extends LifecyclePresenterGroup<IGroupView> {

    public MapDisplayPresenter(Context context, Bundle params, String sid) {
        super(context, params);
    }

}
