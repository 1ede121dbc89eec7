/*
 * Contract for implementations that fill a LinearLayout container with scanner icon views.
 */
package com.didi.bike.components.scannerform.icon;

import android.widget.LinearLayout;

public interface ScannerViewProvider {

    void onAddView(LinearLayout container);
}
