// Stand-in for the host's camera preview states (the camera is a device, not rebuilt).
package com.didi.zxing.barcodescanner;

public class CameraPreview {
    public interface StateListener {
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);

        void cameraClosed();
    }
}
