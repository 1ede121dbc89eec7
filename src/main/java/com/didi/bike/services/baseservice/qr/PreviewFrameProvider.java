/*
 * Supplies the camera preview rectangle and is told whether the camera opened or failed.
 */
package com.didi.bike.services.baseservice.qr;

import android.graphics.Rect;

/**
 * 预览区域
 */
public interface PreviewFrameProvider {

    Rect getPreviewFrame();

    void notifyCameraOpenFail();

    void notifyCameraOpen();

}
