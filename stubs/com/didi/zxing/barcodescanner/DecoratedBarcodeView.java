// Stand-in for the host's camera scanner view (the camera is a device, not rebuilt): keeps preview and torch state, draws nothing.
package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DecoratedBarcodeView extends FrameLayout {
    private final List<CameraPreview.StateListener> stateListeners = new ArrayList<>();
    private TorchListener torchListener;
    private boolean previewing;

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addStateListener(CameraPreview.StateListener listener) {
        stateListeners.add(listener);
    }

    public void setTorchListener(TorchListener listener) {
        torchListener = listener;
    }

    public void setTorchOn() {
        if (torchListener != null) {
            torchListener.onTorchOn();
        }
    }

    public void setTorchOff() {
        if (torchListener != null) {
            torchListener.onTorchOff();
        }
    }

    void resume() {
        if (!previewing) {
            previewing = true;
            for (CameraPreview.StateListener listener : stateListeners) {
                listener.previewSized();
                listener.previewStarted();
            }
        }
    }

    void pause() {
        if (previewing) {
            previewing = false;
            for (CameraPreview.StateListener listener : stateListeners) {
                listener.previewStopped();
            }
        }
    }

    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }
}
