/*
 * Wallet entry view: a clickable layout that forwards clicks to the wallet listener and can show a
 * tip bubble anchored to itself. showPopText builds a TipsContainer and a TipsView, then posts
 * showTipsRunnable so that showPopTips runs later. showPopTips attaches the bubble only while this
 * view is shown. Pause clears the bubble from the container and resume re-attaches it. hidePopText
 * drops both objects, so the next showPopText starts from scratch.
 */
package com.didi.bike.components.wallet.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.bike.R;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;

public class WalletView extends RelativeLayout implements IWalletView {

    private TipsContainer tipsContainer;
    private TipsView tipsView;

    public WalletView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.bh_home_deposit_view, this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (walletClickedListener != null) {
                    walletClickedListener.onWalletClicked();
                }
            }
        });
    }

    @Override
    public void onPageResume() {
        // Re-attaches the bubble removed in onPagePause; nothing happens if no tip exists or it is
        // not VISIBLE.
        if (tipsView != null && tipsView.getVisibility() == VISIBLE) {
            showPopTips();
        }
    }

    @Override
    public void onPagePause() {
        if (tipsView != null && tipsView.getVisibility() == VISIBLE) {
            if (tipsContainer != null) {
                tipsContainer.removeAllViews();
            }
        }
    }

    @Override
    public void showPopText(String text) {
        // If the tip is already on screen only its text changes; otherwise a new TipsView is
        // built, reusing any existing container.
        if (tipsView != null && tipsView.isShown()) {
            tipsView.setTips(text);
        } else {
            Context context = getContext();
            // TipsContainer needs an Activity, so with any other context the tip is not shown at
            // all.
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;

                if (tipsContainer == null) {
                    tipsContainer = new TipsContainer(activity);
                }

                tipsView = new TipsView(context);
                tipsView.setTips(text);
                tipsView.setId(getId());
                tipsView.setCloseListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popTextClosedListener != null) {
                            popTextClosedListener.onPopTextClosedClicked();
                        }
                    }
                });

                // Showing is deferred with post, so it runs from the main loop after this call
                // returns, when isShown may already be true.
                post(showTipsRunnable);
            }
        }
    }

    private Runnable showTipsRunnable = new Runnable() {
        @Override
        public void run() {
            showPopTips();
        }
    };

    private void showPopTips() {
        // isShown requires this view and its ancestors to be visible and attached, so a tip posted
        // while the view is hidden is dropped.
        if (tipsContainer != null && tipsView != null && isShown()) {
            int popTipsPaddingDp = ResourcesHelper.getDimensionPixelSize(getContext(), R.dimen.oc_dp_5);
            int arrowMarginDp = ResourcesHelper.getDimensionPixelSize(getContext(), R.dimen.oc_dp_12);

            tipsContainer.removeAllViews();

            // Any touch on the container hides the tip and reports a close; returning false leaves
            // the touch unconsumed.
            tipsContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hidePopText();

                    if (popTextClosedListener != null) {
                        popTextClosedListener.onPopTextClosedClicked();
                    }
                    return false;
                }
            });

            // Padding and arrow margin are dimension resources in pixels, and the arrow margin is
            // passed negated.
            tipsContainer.show(tipsView, WalletView.this, 1, 4, popTipsPaddingDp, -arrowMarginDp, false);
        }
    }

    @Override
    public void hidePopText() {
        // Nulling the fields makes the next showPopText build a new container and tip view.
        if (tipsContainer != null) {
            tipsContainer.clearAllTips();
            tipsContainer = null;
            tipsView = null;
        }
    }

    /**
     * Set by BikeWalletComponent.bind; either may be null, which the click handlers check.
     */
    private OnWalletClickedListener walletClickedListener;
    private OnPopTextCloseClikedListener popTextClosedListener;

    @Override
    public void setOnPopTextClosedListener(OnPopTextCloseClikedListener listener) {
        popTextClosedListener = listener;
    }

    @Override
    public void setOnWalletClickedListener(OnWalletClickedListener listener) {
        walletClickedListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }
}
