/*
 * The view contract the unlock presenter drives: loading, stepwise progress toward a target
 * percentage, success, failure and keep-button visibility.
 */
package com.didi.bike.components.unlockstate.view;

import com.didi.onecar.base.IView;

public interface IUnlockStateView extends IView {
    void startLoading();
    void finish();
    void startAnimator(int targetProgress, int duration, OnCompleteListener onCompleteListener);
    void displayFail();
    void enableBluetoothView(boolean showKeepView);
}
