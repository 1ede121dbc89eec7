/*
 * Combined scanner and manual input view; it redeclares refreshIcon and hide from
 * IFormScannerView.
 */
package com.didi.bike.components.scannerform.view;

import com.didi.onecar.base.IView;

public interface IBikeScannerView extends IFormScannerView, IManualInputView, IView {

    void refreshIcon(String bikeNo);

    void hide();

}
