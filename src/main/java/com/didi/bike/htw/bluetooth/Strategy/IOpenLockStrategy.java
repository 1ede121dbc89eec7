/*
 * Base for open-lock strategies: subclasses implement openLock and keep the connected lock in
 * mLockDevice, which getLockDevice returns.
 */
package com.didi.bike.htw.bluetooth.Strategy;

import android.os.Bundle;

import com.didi.bike.ble.ILockDevice;
import com.didi.bike.components.unlockstate.model.HTWUnLockViewModel;

public abstract class IOpenLockStrategy {
    protected ILockDevice mLockDevice;

    public abstract void openLock(Bundle intent, HTWUnLockViewModel viewModel);

    public ILockDevice getLockDevice() {
        return mLockDevice;
    }

}
