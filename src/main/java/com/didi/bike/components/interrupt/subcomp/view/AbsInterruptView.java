package com.didi.bike.components.interrupt.subcomp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;

/**
 * Base of the interrupt screens. The view is built on first use; clicks reach the bound presenter
 * as onAction(window id, action).
 */
public abstract class AbsInterruptView implements IInterruptView {

    protected final Context mContext;
    protected AbsInterruptPresenter mPresenter;
    private View rootView;
    private int windowId;

    public AbsInterruptView(Context context) {
        mContext = context;
    }

    protected abstract View createView(LayoutInflater inflater);

    public abstract void setupView(View controllerView, Bundle params);

    @Override
    public View getView() {
        if (rootView == null) {
            rootView = createView(LayoutInflater.from(mContext));
        }
        return rootView;
    }

    @Override
    public void bindPresenter(AbsInterruptPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setupView(Bundle params) {
        setupView(getView(), params);
    }

    @Override
    public int getWindowId() {
        return windowId;
    }

    protected void setWindowId(int windowId) {
        this.windowId = windowId;
    }

    protected View findView(int id) {
        return getView().findViewById(id);
    }

    /**
     * The shared interrupt layout: title, two texts, a confirm button that sends confirmAction and a
     * cancel button, hidden until it gets a text, that sends action 0.
     */
    protected View inflateInterruptLayout(LayoutInflater inflater, int confirmAction) {
        View view = inflater.inflate(R.layout.bike_interrupt_layout, null, false);
        setAction(view.findViewById(R.id.confirm), confirmAction);
        setAction(view.findViewById(R.id.cancel), 0);
        return view;
    }

    /**
     * A click on the view sends the action with this screen's window id. Clicks before a presenter
     * is bound are dropped.
     */
    protected void setAction(View view, final int action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onAction(getWindowId(), action);
                }
            }
        });
    }

    /**
     * Shows the text in the TextView of that id. Empty text keeps the layout's text and visibility.
     */
    protected void setText(int id, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) findView(id);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
