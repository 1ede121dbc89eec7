// Stand-in for the host framework's operating-activity panel (host app not here).
package com.didi.onecar.component.operatingactivity.view.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.onecar.component.operatingactivity.model.OperatingActivityItem;
import com.didi.onecar.component.operatingactivity.view.IOperatingActivityContainer;

import java.util.List;

/** A title with a close mark over one row per item; a tap on a row goes to the listener. */
public class OperatingActivityContainer implements IOperatingActivityContainer {
    private final LinearLayout layout;
    private final TextView title;
    private final LinearLayout items;
    private Listener listener;

    public OperatingActivityContainer(Context context, ViewGroup container) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(items);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setTitle(String text) {
        title.setText(text + "  \u00d7");
    }

    @Override
    public void setMode(Mode mode) {
    }

    @Override
    public void setItems(List<OperatingActivityItem> list) {
        items.removeAllViews();
        for (final OperatingActivityItem item : list) {
            TextView row = new TextView(layout.getContext());
            if (item.text != null) {
                row.setText(item.text);
            } else if (item.textRes != 0) {
                row.setText(item.textRes);
            }
            if (item.icon != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
            } else if (item.iconRes > 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            items.addView(row);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
