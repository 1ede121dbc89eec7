/*
 * Contract for a text label view that sets its text and reports taps to one listener.
 */
package com.didi.bike.components.form;

import com.didi.onecar.base.IView;

public interface IFormLabelView extends IView {
    void setLabel(String label);

    void setOnLabelClickedListener(IFormLabelView.OnLabelClickedListener listener);

    public interface OnLabelClickedListener {
        void onLabelClicked();
    }
}
