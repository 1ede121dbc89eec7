/*
 * Manual input view that can be shown, hidden and reset, and that mirrors the torch state. Its
 * listener receives back taps, flash taps and the finished input string.
 */
package com.didi.bike.components.scannerform.view;

import com.didi.onecar.base.IView;

public interface IManualInputView extends IView {

    void showManualInput();

    void hideManualInput();

    void resetInput();

    void setFlashLightState(boolean on);

    void setManualInputViewListener(ManualInputViewListener listener);

    interface ManualInputViewListener {
        void onBackClicked();

        void onFlashLightClicked();

        void onInputFinished(String result);
    }

}
