// Stand-in for the host framework's map-flow component (host app not here).
package com.didi.onecar.component.mapflow;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.mapflow.base.AbsMapFlowPresenter;
import com.didi.onecar.component.mapflow.base.BaseMapFlowPresenter;
import com.didi.onecar.component.mapflow.base.MapFlowView;

/** Hands the page's map view to the presenter. */
public abstract class AbsMapFlowDelegateComponent extends BaseComponent<IView, BaseMapFlowPresenter> {

    @Override
    protected IView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new MapFlowView();
    }

    @Override
    protected void bind(PayEntranceParams params, IView view, BaseMapFlowPresenter presenter) {
        if (presenter instanceof AbsMapFlowPresenter) {
            ((AbsMapFlowPresenter) presenter).setMapView(params.businessContext.getMapView());
        }
    }
}
