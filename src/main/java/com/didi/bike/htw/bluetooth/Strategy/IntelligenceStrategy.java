/*
 * Open-lock strategy whose openLock body is empty, leaving the view model and mLockDevice
 * untouched.
 */
package com.didi.bike.htw.bluetooth.Strategy;

import android.os.Bundle;

import com.didi.bike.components.unlockstate.model.HTWUnLockViewModel;

/**
 * 类的描述：智能选择流程
 */
public class IntelligenceStrategy extends IOpenLockStrategy {
    @Override
    public void openLock(Bundle extra, HTWUnLockViewModel viewModel) {
    }
}
