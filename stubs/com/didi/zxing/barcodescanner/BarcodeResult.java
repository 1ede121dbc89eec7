// Stand-in for the host's camera scanner result (the camera is a device, not rebuilt).
package com.didi.zxing.barcodescanner;

public class BarcodeResult {
    private final String text;

    public BarcodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
