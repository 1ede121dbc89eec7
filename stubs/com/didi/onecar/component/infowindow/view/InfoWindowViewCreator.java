// Stand-in for the host framework's info-window view factory (host app not here).
package com.didi.onecar.component.infowindow.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.onecar.component.infowindow.model.InfoWindowModel;

public final class InfoWindowViewCreator {
    private InfoWindowViewCreator() {
    }

    /** A plain view showing the model's lines. */
    public static View createView(Context context, InfoWindowModel model) {
        TextView view = new TextView(context);
        view.setText(model.getText());
        return view;
    }
}
