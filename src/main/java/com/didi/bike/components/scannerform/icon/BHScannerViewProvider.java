/*
 * Fills the scanner icon container with one fixed image, replacing whatever it held, sized from
 * width and height dimension resources.
 */
package com.didi.bike.components.scannerform.icon;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.bike.R;
import com.quavinex.anno.HMProvider;

@HMProvider(value = ScannerViewProvider.class, alias = "ebike")
public class BHScannerViewProvider implements ScannerViewProvider {

    @Override
    public void onAddView(LinearLayout container) {
        // Clearing first stops repeated calls from stacking icons.
        container.removeAllViews();
        Context context = container.getContext();
        ImageView iconImage = new ImageView(context);
        iconImage.setImageResource(R.drawable.bh_scan_icon);
        container.addView(iconImage, new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.bh_scan_icon_width), context.getResources().getDimensionPixelSize(R.dimen.bh_scan_icon_height)));
    }
}
