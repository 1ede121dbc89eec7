package com.didi.bike.components.scannerform.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.bike.R;
import com.didi.sdk.app.BusinessContext;
import com.didi.zxing.barcodescanner.CaptureManager;

/**
 * Composite scanner screen that inflates one container layout, builds a FormScannerView and a
 * ManualInputView inside it, and forwards each IBikeScannerView call to whichever of the two owns
 * that feature. The scanner part starts visible and the manual input part invisible. Torch state
 * reaches the manual input part only through the listener wrapper in setScannerFlashLightListener.
 */
public class BikeScannerView implements IBikeScannerView {

    private IFormScannerView formScannerView;
    private IManualInputView manualInputView;
    private ViewGroup scannerContainer;
    private BusinessContext businessContext;

    public BikeScannerView(Activity mContext, BusinessContext businessContext) {
        // Must be assigned before initViews, which reads the business id from it.
        this.businessContext = businessContext;
        initViews(mContext);
    }

    private void initViews(Activity mContext) {
        // Inflated without a parent, so it appears on screen only once a caller adds the view
        // returned by getView.
        scannerContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.ofo_form_new_view, null);

        // The business id goes in as the bikeNo argument, which FormScannerView uses to pick its
        // icon provider.
        formScannerView = new FormScannerView(mContext, scannerContainer, businessContext.getBusinessInfo().getBusinessId());
        formScannerView.getView().setVisibility(View.VISIBLE);

        manualInputView = new ManualInputView(mContext, scannerContainer, businessContext.getBusinessInfo().getBusinessId());
        // Invisible rather than gone, so it still takes part in layout.
        manualInputView.getView().setVisibility(View.INVISIBLE);
    }


    @Override
    public View getView() {
        return scannerContainer;
    }

    @Override
    public CaptureManager createCapture() {
        return formScannerView.createCapture();
    }

    @Override
    public void enableManualInput(boolean enable) {
        formScannerView.enableManualInput(enable);
    }

    @Override
    public void setScannerFlashLight(boolean on) {
        formScannerView.setScannerFlashLight(on);
    }

    /**
     * The wrapper copies each torch change into the manual input view before notifying the caller,
     * and it tolerates a null listener. Until this method is called, torch changes never reach the
     * manual input view.
     */
    @Override
    public void setScannerFlashLightListener(final ScannerFlashLightListener listener) {
        formScannerView.setScannerFlashLightListener(new IFormScannerView.ScannerFlashLightListener() {
            @Override
            public void onScannerFlashLightOpened() {
                setFlashLightState(true);
                if (listener != null) {
                    listener.onScannerFlashLightOpened();
                }
            }

            @Override
            public void onScannerFlashLightClosed() {
                setFlashLightState(false);

                if (listener != null) {
                    listener.onScannerFlashLightClosed();
                }
            }
        });
    }

    @Override
    public void hideScannerLoading() {
        formScannerView.hideScannerLoading();
    }

    @Override
    public void setScannerStateListener(ScannerStateListener listener) {
        formScannerView.setScannerStateListener(listener);
    }

    @Override
    public void setScannerViewListener(ScannerViewListener listener) {
        formScannerView.setScannerViewListener(listener);
    }

    @Override
    public void hide() {
        if (formScannerView != null) {
            formScannerView.hide();
        }
    }

    @Override
    public void refreshIcon(String bikeNo) {
        if (formScannerView != null) {
            formScannerView.refreshIcon(bikeNo);
        }
    }

    @Override
    public void showBluetoothHint(boolean show) {
        if (formScannerView != null) {
            formScannerView.showBluetoothHint(show);
        }
    }

    @Override
    public void showManualInput() {
        manualInputView.showManualInput();
    }

    @Override
    public void hideManualInput() {
        manualInputView.hideManualInput();
    }

    @Override
    public void resetInput() {
        manualInputView.resetInput();
    }

    /**
     * Only the manual input view gets this state. The scanner's own icon is updated by its torch
     * listener.
     */
    @Override
    public void setFlashLightState(boolean on) {
        manualInputView.setFlashLightState(on);
    }

    @Override
    public void setManualInputViewListener(ManualInputViewListener listener) {
        manualInputView.setManualInputViewListener(listener);
    }
}
