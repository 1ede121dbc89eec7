/*
 * A RelativeLayout that inflates the map reset/refresh layout and replaces that layout's image
 * with the flashlight icon selector. Taps on the image go to one registered listener, and the view
 * returns itself as its IView.
 */
package com.didi.bike.components.flashlight.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didi.bike.R;

public class FlashLightView extends RelativeLayout
        implements IFlashLightView {

    private OnFlashLightClickedListener listener;

    public FlashLightView(Context context) {
        super(context);
        this.initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.oc_map_reset_refresh_view, this);

        ImageView imageView = (ImageView) this.findViewById(R.id.oc_map_reset_image);
        imageView.setImageResource(R.drawable.ofo_flash_light_icon_selector);
        imageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Taps that come before a listener is set, or after it is cleared with null, are
                // ignored.
                if (FlashLightView.this.listener != null) {
                    FlashLightView.this.listener.onFlashLightClicked();
                }

            }
        });
    }

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    public void setOnFlashLightClickedListener(OnFlashLightClickedListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return this;
    }

}
