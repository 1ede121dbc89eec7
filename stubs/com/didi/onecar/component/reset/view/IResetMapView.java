// Stand-in for the host framework's reset-map view (host app not here).
package com.didi.onecar.component.reset.view;

import com.didi.onecar.base.IComponentView;
import com.didi.onecar.component.reset.model.ResetMapParams;

public interface IResetMapView extends IComponentView {

    void setResetListener(IResetListener listener);

    /** Moves the map camera to the given best view. */
    void resetBestView(ResetMapParams params);

    interface IResetListener {
        void onResetRefresh();
    }
}
