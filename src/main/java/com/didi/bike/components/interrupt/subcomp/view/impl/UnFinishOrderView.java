/*
 * Interrupt view for window id 5 that inflates a title, content and confirm layout and reports
 * action 1 to the presenter when confirm is tapped. In setupView it replaces each of the three
 * texts with a value from the params bundle.
 */
package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

public class UnFinishOrderView extends AbsInterruptView {

    private View confirmButton;

    public UnFinishOrderView(Context context) {
        super(context);
        setWindowId(5);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.bike_unfinish_layout, null, false);
        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no presenter attached, the tap does nothing.
                if (mPresenter != null) {
                    mPresenter.onAction(getWindowId(), 1);
                }
            }
        });
        return view;
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        // A null bundle leaves all three texts as the layout defines them.
        if (params != null) {
            TextView title = (TextView) findView(R.id.title);
            TextView content = (TextView) findView(R.id.content);
            TextView confirm = (TextView) findView(R.id.confirm);

            // Each key defaults to the empty string and empty values are skipped, so a missing or
            // blank entry keeps the layout's text instead of clearing it. For example, a bundle
            // holding only interrupt_title changes the title and nothing else.
            String titleStr = params.getString("interrupt_title", "");
            if (!TextUtils.isEmpty(titleStr)) {
                title.setText(titleStr);
            }

            String contentStr = params.getString("interrupt_content_1", "");
            if (!TextUtils.isEmpty(contentStr)) {
                content.setText(contentStr);
            }

            String confirmStr = params.getString("interrupt_confirm", "");
            if (!TextUtils.isEmpty(confirmStr)) {
                confirm.setText(confirmStr);
            }
        }
    }

}
