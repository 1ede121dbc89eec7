// Stand-in for the host framework's map-flow view (host app not here).
package com.didi.onecar.component.mapflow.base;

import android.view.View;

/** The map and its widgets belong to the page's map view, which draws nothing here. */
public class MapFlowView implements IMapFlowContainerView, IMapFlowView, IMapFlowView.IMapFlowPresenter {
    @Override
    public View getView() {
        return null;
    }

    @Override
    public IMapFlowView getChildView() {
        return this;
    }

    @Override
    public void setWidgetLayout(int gravity, int left, int top, int right, int bottom) {
    }

    @Override
    public IMapFlowPresenter getPresenter() {
        return this;
    }

    @Override
    public void release() {
    }
}
