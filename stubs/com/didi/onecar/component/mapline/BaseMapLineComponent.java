// Stand-in for the host framework's map-line component (host app not here).
package com.didi.onecar.component.mapline;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.mapline.base.AbsMapLinePresenter;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.component.mapline.base.b;

/** The trip drawn on the page's map. */
public abstract class BaseMapLineComponent extends BaseComponent<IMapLineView, AbsMapLinePresenter> {

    @Override
    protected IMapLineView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new b(params.getContext(), params.businessContext.getMap());
    }

    @Override
    protected void bind(PayEntranceParams params, IMapLineView view, AbsMapLinePresenter presenter) {
    }
}
