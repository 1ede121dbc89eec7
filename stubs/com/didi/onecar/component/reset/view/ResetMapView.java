// Stand-in for the host framework's default reset-map button (host app not here).
package com.didi.onecar.component.reset.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.didi.onecar.component.reset.model.ResetMapParams;

/**
 * A button that asks for the best view again. The map is not drawn here, so the camera does not
 * move.
 */
public class ResetMapView implements IResetMapView {
    private final ImageView view;

    public ResetMapView(Context context) {
        view = new ImageView(context);
        view.setImageResource(android.R.drawable.ic_menu_mylocation);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setResetListener(final IResetListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResetRefresh();
                }
            }
        });
    }

    @Override
    public void resetBestView(ResetMapParams params) {
    }
}
