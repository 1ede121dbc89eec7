/*
 * Builds the bike scanning screen from a BikeScannerView and a BikeScanPresenter, both created
 * from the same PayEntranceParams business context, then wires the presenter into the view as its
 * listener.
 */
package com.didi.bike.components.scannerform;

import android.view.ViewGroup;

import com.didi.bike.components.scannerform.presenter.BikeScanPresenter;
import com.didi.bike.components.scannerform.view.BikeScannerView;
import com.didi.bike.components.scannerform.view.IBikeScannerView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public class BikeScanComponent extends BaseComponent<IBikeScannerView, BikeScanPresenter> {

    @Override
    protected void bind(PayEntranceParams params, IBikeScannerView view, BikeScanPresenter presenter) {
        // One presenter receives scanner, flashlight and manual-input callbacks, so it must
        // implement all three listener types.
        view.setScannerViewListener(presenter);
        view.setScannerFlashLightListener(presenter);
        view.setManualInputViewListener(presenter);
    }

    @Override
    protected IBikeScannerView onCreateView(PayEntranceParams params, ViewGroup container) {
        // Reads the activity stored on the params, so callers must set it before init.
        return new BikeScannerView(params.getActivity(), params.businessContext);
    }

    @Override
    protected BikeScanPresenter onCreatePresenter(PayEntranceParams params) {
        return new BikeScanPresenter(params.getContext(), params.businessContext);
    }
}
