/*
 * Contract for a view that reports flashlight taps to a single listener callback.
 */
package com.didi.bike.components.flashlight.view;

import com.didi.onecar.base.IView;

public interface IFlashLightView extends IView {
    void setOnFlashLightClickedListener(IFlashLightView.OnFlashLightClickedListener listener);

    public interface OnFlashLightClickedListener {
        void onFlashLightClicked();
    }
}
