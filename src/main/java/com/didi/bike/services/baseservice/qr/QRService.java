/*
 * QR scanning service interface: init binds a SurfaceHolder and a PreviewFrameProvider, start and
 * stop control the preview, registered result listeners receive decoded strings, and the flash can
 * be switched and queried.
 */
package com.didi.bike.services.baseservice.qr;

import android.view.SurfaceHolder;

import com.didi.bike.services.baseservice.Service;

public interface QRService extends Service {

    /**
     * 初始化
     * @param surfaceHolder
     * @param frameProvider
     */
    void init(SurfaceHolder surfaceHolder, PreviewFrameProvider frameProvider);

    /**
     * 注册二维码识别结果
     * @param listener
     */
    void addResultListener(ResultListener listener);

    void removeResultListener(ResultListener listener);

    /**
     * 预览开始
     */
    void start();

    /**
     * 预览停止
     */
    void stop();

    void enableFlash(boolean enable);

    boolean isFlashEnable();

}
