// Stand-in for the host framework's map-flow view (host app not here).
package com.didi.onecar.component.mapflow.base;

import com.didi.onecar.base.IView;

public interface IMapFlowView extends IView {

    /** Places the map's own widgets (gravity and margins in px). */
    void setWidgetLayout(int gravity, int left, int top, int right, int bottom);

    IMapFlowPresenter getPresenter();

    /** The map flow inside the view. */
    interface IMapFlowPresenter {
        void release();
    }
}
