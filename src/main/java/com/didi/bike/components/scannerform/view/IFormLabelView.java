/*
 * View that shows a text label and reports taps on it through OnLabelClickedListener.
 */
package com.didi.bike.components.scannerform.view;

import com.didi.onecar.base.IView;

public interface IFormLabelView extends IView {

    void setLabel(String label);

    void setOnLabelClickedListener(OnLabelClickedListener listener);

    interface OnLabelClickedListener {
        void onLabelClicked();
    }

}
