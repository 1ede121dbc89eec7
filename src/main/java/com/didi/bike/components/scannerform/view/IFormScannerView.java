/*
 * Contract for the scanner part of the screen. It builds a CaptureManager over its preview and
 * toggles the bluetooth hint, manual input entrance and torch. It reports torch changes, camera
 * lifecycle and button taps through three listener interfaces.
 */
package com.didi.bike.components.scannerform.view;

import com.didi.onecar.base.IView;
import com.didi.zxing.barcodescanner.CaptureManager;

public interface IFormScannerView extends IView {

    CaptureManager createCapture();

    void showBluetoothHint(boolean show);

    void refreshIcon(String bikeNo);

    void enableManualInput(boolean enable);

    void setScannerFlashLight(boolean on);

    void setScannerFlashLightListener(ScannerFlashLightListener listener);

    void hide();

    void hideScannerLoading();

    void setScannerStateListener(ScannerStateListener listener);

    void setScannerViewListener(ScannerViewListener listener);

    interface ScannerFlashLightListener {
        void onScannerFlashLightOpened();

        void onScannerFlashLightClosed();
    }

    interface ScannerStateListener {
        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);

        void cameraClosed();
    }

    interface ScannerViewListener {
        void onScannerCloseClicked();

        void onScannerFlashLightClicked();

        void onScannerManualInputClicked();

        void onScannerHelpClicked();
    }
}
