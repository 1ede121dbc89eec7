/*
 * Builds the scanner screen inside a given container. It turns torch changes, camera-state events
 * and taps on three buttons into calls on listener fields that callers set afterwards. Every
 * forward checks for null, so events that arrive before a listener is set are dropped. The manual
 * input entrance, bluetooth hint and viewfinder animation all start off and are switched on by
 * enableManualInput, showBluetoothHint and hideScannerLoading. setScannerFlashLight drives the
 * torch, and the resulting change flows back through the torch listener to update the icon.
 */
package com.didi.bike.components.scannerform.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.bike.R;
import com.didi.bike.components.scannerform.icon.ScannerViewProvider;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.PixUtil;
import com.didi.sdk.util.Utils;
import com.didi.zxing.barcodescanner.CameraPreview;
import com.didi.zxing.barcodescanner.CaptureManager;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didi.zxing.barcodescanner.ViewfinderView;
import com.quavinex.HMProviderLoader;

public class FormScannerView implements View.OnClickListener, IFormScannerView {

    private View rootView;
    private ImageView flashLightIcon;
    private View manualInputEntrance;
    private DecoratedBarcodeView barcodeView;
    private ViewfinderView viewfinderView;
    private View loadingView;
    private Activity activity;
    private LinearLayout bikeIconLayout;
    private ScannerViewListener viewListener;
    private ScannerFlashLightListener flashLightListener;
    private ScannerStateListener stateListener;
    private View bluetoothDescribe;
    /**
     * Swaps the flash icon to its opened or closed drawable before notifying flashLightListener,
     * so the icon follows the torch's reported state rather than the tap.
     */
    private DecoratedBarcodeView.TorchListener torchListener = new DecoratedBarcodeView
        .TorchListener() {
        @Override
        public void onTorchOn() {
            setScannerFlashIconDrawable(R.drawable.ofo_flash_light_icon_opened_selector);
            if (flashLightListener != null) {
                flashLightListener.onScannerFlashLightOpened();
            }
        }

        @Override
        public void onTorchOff() {
            setScannerFlashIconDrawable(R.drawable.ofo_flash_light_icon_selector);

            if (flashLightListener != null) {
                flashLightListener.onScannerFlashLightClosed();
            }
        }
    };
    /**
     * Forwards camera lifecycle events to stateListener. previewSized has no counterpart in
     * ScannerStateListener and is dropped.
     */
    private CameraPreview.StateListener cameraStateListener = new CameraPreview.StateListener() {
        @Override
        public void previewSized() {

        }

        @Override
        public void previewStarted() {
            if (stateListener != null) {
                stateListener.previewStarted();
            }
        }

        @Override
        public void previewStopped() {
            if (stateListener != null) {
                stateListener.previewStopped();
            }
        }

        @Override
        public void cameraError(Exception error) {
            if (stateListener != null) {
                stateListener.cameraError(error);
            }
        }

        @Override
        public void cameraClosed() {
            if (stateListener != null) {
                stateListener.cameraClosed();
            }
        }
    };
    private View adjustBottomLayout;

    public FormScannerView(Activity context, ViewGroup scannerContainer, String bikeNo) {
        initView(context, scannerContainer, bikeNo);
    }

    private void initView(Activity context, ViewGroup scannerContainer, String bikeNo) {
        this.activity = context;
        // Attaches the layout to the container, so the root is then looked up through the
        // container.
        LayoutInflater.from(context).inflate(R.layout.ofo_form_scanner_view, scannerContainer);
        rootView = scannerContainer.findViewById(R.id.ofo_rl_form_scanner_view);
        // Returning true stops any touch that no child handles at the root, so it does not reach
        // views behind it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rootView.findViewById(R.id.ofo_iv_scanner_close).setOnClickListener(this);
        flashLightIcon = (ImageView) rootView.findViewById(R.id.ofo_iv_flash_light);
        flashLightIcon.setOnClickListener(this);
        rootView.findViewById(R.id.ofo_iv_to_input).setOnClickListener(this);
        manualInputEntrance = rootView.findViewById(R.id.bike_rl_manual_input_entrance);
        // Stays hidden until enableManualInput(true).
        manualInputEntrance.setVisibility(View.GONE);

        barcodeView = (DecoratedBarcodeView) rootView.findViewById(R.id.ofo_bv_scanner_container);
        barcodeView.addStateListener(cameraStateListener);
        bluetoothDescribe = barcodeView.findViewById(R.id.bluetooth_describe);
        bluetoothDescribe.setVisibility(View.GONE);
        barcodeView.setTorchListener(torchListener);

        viewfinderView = (ViewfinderView) rootView.findViewById(R.id.zxing_viewfinder_view);
        // Stays off while the loading overlay shows; hideScannerLoading turns it on.
        viewfinderView.setAnimeFlag(false);

        loadingView = rootView.findViewById(R.id.zxing_rl_surface_loading);

        bikeIconLayout = (LinearLayout) rootView.findViewById(R.id.ofo_ll_bike_icon);
        // Needs bikeIconLayout found first, since the provider adds its views into it.
        refreshIcon(bikeNo);
        adjustBottomLayout = rootView.findViewById(R.id.bike_ll_scanner_adjust_bottom);
        // Must run after adjustBottomLayout is looked up on the previous line.
        adjustBottomMargin();
    }

    private void adjustBottomMargin() {
        // 适配 屏幕高度小于620dp
        DisplayMetrics dm = BikeResourceUtil.getPluginResources(activity).getDisplayMetrics();
        // Screen height in dp. For example, 1200 px at density 2.0 gives 600 dp.
        float height = dm.heightPixels / dm.density;
        if (height < 620f) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adjustBottomLayout.getLayoutParams();
            // The margin is height + 66 - 620 dp, so 600 dp gives 46 dp and any height below 554
            // dp gives a negative margin. The cast requires the view to sit in a LinearLayout.
            params.bottomMargin = PixUtil.dip2px(activity, height + 66f - 620f);
            adjustBottomLayout.setLayoutParams(params);
        }
    }

    @Override
    public void refreshIcon(String bikeNo) {
        // The first ScannerViewProvider loaded for this bike number adds its views to the icon
        // row.
        ScannerViewProvider scannerViewProvider = HMProviderLoader.load(ScannerViewProvider.class).getFirstInstance(bikeNo);
        scannerViewProvider.onAddView(bikeIconLayout);
    }

    @Override
    public void showBluetoothHint(boolean show) {
        bluetoothDescribe.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public CaptureManager createCapture() {
        // Each call makes a new CaptureManager over the same barcode view.
        return new CaptureManager(activity, barcodeView, false);
    }

    @Override
    public void enableManualInput(boolean enable) {
        manualInputEntrance.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setScannerFlashLight(boolean on) {
        if (on) {
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }
    }

    @Override
    public void setScannerFlashLightListener(ScannerFlashLightListener listener) {
        flashLightListener = listener;
    }

    @Override
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideScannerLoading() {
        // Removes the overlay from its parent and drops the reference. Later calls skip the
        // removal but still switch the viewfinder animation on.
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
        viewfinderView.setAnimeFlag(true);
    }

    @Override
    public void setScannerStateListener(ScannerStateListener listener) {
        stateListener = listener;
    }

    public void setScannerFlashIconDrawable(int drawableId) {
        // The icon state is held in the background drawable, not the image source.
        flashLightIcon.setBackgroundResource(drawableId);
    }

    @Override
    public void setScannerViewListener(ScannerViewListener listener) {
        viewListener = listener;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Taps in quick succession, as judged by Utils.isFastDoubleClick, are ignored.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        final int id = v.getId();
        // Compares ids with if/else, and each branch forwards to viewListener only if one is set.
        if (id == R.id.ofo_iv_scanner_close) {
            if (viewListener != null) {
                viewListener.onScannerCloseClicked();
            }
        } else if (id == R.id.ofo_iv_flash_light) {
            if (viewListener != null) {
                viewListener.onScannerFlashLightClicked();
            }
        } else if (id == R.id.ofo_iv_to_input) {
            if (viewListener != null) {
                viewListener.onScannerManualInputClicked();
            }
        }
    }
}
