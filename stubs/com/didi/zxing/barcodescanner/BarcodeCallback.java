// Stand-in for the host's camera scanner callback (the camera is a device, not rebuilt).
package com.didi.zxing.barcodescanner;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);

    void possibleResultPoints(List<ResultPoint> points);
}
