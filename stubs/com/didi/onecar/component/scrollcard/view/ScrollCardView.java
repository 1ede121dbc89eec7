// Stand-in for the host framework's scroll card (x-panel) (host app not here).
package com.didi.onecar.component.scrollcard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.onecar.base.IComponent;
import com.didichuxing.xpanel.base.XPanelCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's content and bottom views stacked at the bottom of a full-size frame. The panel does
 * not scroll here: its listeners hear only of its height, after each change (the page then keeps its
 * float views above the panel), and cards are kept as state.
 */
public class ScrollCardView implements IScrollCardView {
    private final FrameLayout root;
    private final LinearLayout panel;
    private final List<XPanelCardData> cards = new ArrayList<>();
    private View contentView;
    private View bottomView;
    private final List<IScrollCardProgressUpdate> listeners = new ArrayList<>();

    public ScrollCardView(Context context) {
        root = new FrameLayout(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final int height = bottom - top;
                if (height != oldBottom - oldTop) {
                    // After this layout pass: the listeners move views and lay the page out again.
                    panel.post(new Runnable() {
                        @Override
                        public void run() {
                            for (IScrollCardProgressUpdate listener : listeners) {
                                listener.contentHeightChange(height);
                            }
                        }
                    });
                }
            }
        });
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void a(XPanelCardData card) {
        cards.remove(card);
    }

    @Override
    public void b(XPanelCardData card) {
        if (!cards.contains(card)) {
            cards.add(card);
        }
    }

    @Override
    public void setBottomView(View view) {
        bottomView = replace(bottomView, view, -1);
    }

    @Override
    public void setContentView(View view) {
        contentView = replace(contentView, view, 0);
    }

    private View replace(View old, View view, int index) {
        if (old != null) {
            panel.removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            panel.addView(view, index);
        }
        return view;
    }

    @Override
    public int getCardHeight() {
        return panel.getHeight();
    }

    /** The panel does not scroll here: all of its content shows, the page's views and their margins. */
    @Override
    public int getContentHeight() {
        return panel.getHeight();
    }

    @Override
    public void setProgressUpdate(IScrollCardProgressUpdate listener) {
        listeners.add(listener);
    }

    @Override
    public void setProgressUpdateListener(IScrollCardProgressUpdate listener) {
        listeners.add(listener);
    }

    /** Where the page put no bottom view, the panel's main card is the page's form, which the page builds when asked. */
    @Override
    public void setScrollCardViewHelper(IScrollCardViewHelper helper) {
        IComponent form = helper != null && bottomView == null ? helper.createComponent("form", panel, null, true) : null;
        if (form != null && form.getView() != null) {
            setBottomView(form.getView().getView());
        }
    }
}
