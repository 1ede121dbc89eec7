/*
 * Flips the torch of the first camera id on each click and switches it off when the presenter is
 * removed, keeping lightOn in step with the last mode that was set.
 */
package com.didi.bike.components.flashlight.presenter.impl;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import com.didi.bike.components.flashlight.view.IFlashLightView;
import com.didi.onecar.base.IPresenter;

/**
 * Turns the torch of the first camera on and off with each click of the flash light button.
 */
public class OfoFlashLightPresenter extends IPresenter<IFlashLightView>
        implements IFlashLightView.OnFlashLightClickedListener {
    private boolean lightOn;

    public OfoFlashLightPresenter(Context context) {
        super(context);
    }

    @Override
    public void onFlashLightClicked() {
        setLight(!lightOn);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        if (lightOn) {
            setLight(false);
        }
    }

    private void setLight(boolean on) {
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // With no camera service or no camera ids nothing is changed and lightOn keeps its
            // value, so the next click tries the same direction again.
            String[] ids = manager == null ? new String[0] : manager.getCameraIdList();
            if (ids.length > 0) {
                manager.setTorchMode(ids[0], on);
                lightOn = on;
            }
        } catch (CameraAccessException e) {
            // A failed camera access counts as off, so the next click tries to turn the torch on.
            lightOn = false;
        }
    }
}
