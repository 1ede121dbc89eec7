// Stand-in for the host's camera scanner (the camera is a device, not rebuilt): decodes the code that the start or a test hands in.
package com.didi.zxing.barcodescanner;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class CaptureManager {
    private static String pendingCode;
    private static CaptureManager current;
    private final DecoratedBarcodeView barcodeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BarcodeCallback callback;
    private boolean resumed;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView, boolean finishWhenClosed) {
        this.barcodeView = barcodeView;
    }

    /** Puts a code in front of the camera: the running capture decodes it, else the next one that resumes. */
    public static void scan(String code) {
        pendingCode = code;
        if (current != null) {
            current.deliver();
        }
    }

    public void decodeContinuous(BarcodeCallback callback) {
        this.callback = callback;
        deliver();
    }

    public void onResume() {
        resumed = true;
        current = this;
        barcodeView.resume();
        deliver();
    }

    public void onPauseWhioutWait() {
        resumed = false;
        barcodeView.pause();
    }

    public void onDestroy() {
        onPauseWhioutWait();
        callback = null;
        if (current == this) {
            current = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onResume();
        }
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (resumed && callback != null && pendingCode != null) {
                    String code = pendingCode;
                    pendingCode = null;
                    callback.barcodeResult(new BarcodeResult(code));
                }
            }
        });
    }
}
