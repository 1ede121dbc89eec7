// Stand-in for the host framework's operation panel (host app not here).
package com.didi.onecar.component.operation.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didi.onecar.component.operation.model.OperationType;

import java.util.List;

/** A row of buttons, one per item; a tap goes to the click listener. */
public class OperationPanelView implements IOperationPanelView {
    private final LinearLayout layout;
    private OnItemClickListener listener;

    public OperationPanelView(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setOperationItems(List<OperationType> items) {
        layout.removeAllViews();
        for (final OperationType item : items) {
            Button button = new Button(layout.getContext());
            button.setText(item.getText(layout.getContext()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, true);
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setOperations(List<OperationType> items) {
        setOperationItems(items);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
