// Stand-in for the host framework's map-flow container view (host app not here).
package com.didi.onecar.component.mapflow.base;

import com.didi.onecar.base.IView;

public interface IMapFlowContainerView extends IView {
    IMapFlowView getChildView();
}
