// Stand-in for the host framework's end-of-trip evaluate/operating container (host app not here).
package com.didi.onecar.component.evaluateoperatingcontainer.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.onecar.base.ComponentViewWrapper;
import com.didi.sdk.app.BusinessContext;

public class EvaluateOperatingContainerView implements IEvaluateOperatingContainerView {
    protected final Context mContext;
    private final LinearLayout layout;
    private final TextView title;
    private final TextView close;
    private final LinearLayout content;
    private ICompViewCreator creator;

    public EvaluateOperatingContainerView(BusinessContext businessContext, ViewGroup container) {
        mContext = businessContext.getContext();
        layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(mContext);
        title = new TextView(mContext);
        close = new TextView(mContext);
        close.setText("\u00d7");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(close);
        content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar);
        layout.addView(content);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setCompViewCreator(ICompViewCreator creator) {
        this.creator = creator;
    }

    @Override
    public void setTitle(int titleRes) {
        if (titleRes != 0) {
            title.setText(titleRes);
        }
    }

    @Override
    public void showSubComponents(String[] componentIds) {
        content.removeAllViews();
        if (creator == null || componentIds == null) {
            return;
        }
        for (String id : componentIds) {
            ComponentViewWrapper inner = creator.createInnerView(content, id);
            View view = inner != null ? inner.getView() : null;
            if (view != null && view.getParent() == null) {
                content.addView(view);
            }
        }
    }

    @Override
    public void setOnCloseListener(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }
}
