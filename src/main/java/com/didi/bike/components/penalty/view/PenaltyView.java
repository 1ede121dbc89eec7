/*
 * Shows a penalty screen as a FrameLayout that stacks two inflated layouts, one for the fee case
 * and one for the no-fee case, with at most one visible at a time. setViewType chooses the layout,
 * clears every cached child reference, then looks up the chosen layout's children and routes their
 * clicks to forwarding handlers. The setters write only into those cached children and do nothing
 * when the current layout has no such child, so setViewType must run first. Click listeners are
 * held in their own fields and stay in place across layout switches.
 */
package com.didi.bike.components.penalty.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.bike.R;

public class PenaltyView extends FrameLayout implements IPenaltyView {
    /** -------------------------- 有违约金 flag -------------------------- **/
    private View hasFeeView;
    /**
     * Shared by both layouts: it points into whichever layout setViewType last selected, and is
     * null after NONE.
     */
    private TextView messageView;
    private TextView cancelRuleView;
    private TextView costView;
    private View gotoPayView;

    /**
     * The forwarding handlers read these fields at click time, so they can be set before or after
     * setViewType and they survive layout switches.
     */
    private OnClickListener cancelRuleListener;
    private OnClickListener gotoPayListener;

    /** -------------------------- 无违约金 flag -------------------------- **/
    private View noFeeView;
    /**
     * Only the no-fee layout has an icon, so setIcon is ignored while HAS_FEE or NONE is selected.
     */
    private ImageView iconView;
    private TextView cancelReasonChooseView;
    private TextView cancelReasonView;

    private OnClickListener cancelReasonListener;

    /**
     * Starts null, so the first call to setViewType with any non-null type always proceeds.
     */
    private ViewType viewType = null;

    public PenaltyView(Context context) {
        this(context, null);
    }

    public PenaltyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both layouts are inflated without being attached, then added with match-parent params so
     * they overlap. The fee layout starts GONE and the no-fee layout INVISIBLE, so neither shows
     * until setViewType runs.
     */
    public PenaltyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.TRANSPARENT);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        hasFeeView = layoutInflater.inflate(R.layout.oc_penalty_has_fee_view, this, false);
        noFeeView = layoutInflater.inflate(R.layout.oc_penalty_no_fee_view, this, false);

        addView(hasFeeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(noFeeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hasFeeView.setVisibility(GONE);
        noFeeView.setVisibility(INVISIBLE);
    }

    @Override public View getView() {
        return this;
    }

    @Override
    public void setViewType(ViewType type) {
        // Passing the current type again returns early, which skips the child lookup and keeps any
        // text already set.
        if (viewType != type) {
            viewType = type;
        } else {
            return;
        }

        // reset views
        resetViewReferences();

        // References are already cleared at this point. NONE therefore leaves every setter a
        // no-op. A null type matches no branch and leaves visibility as it was.
        if (type == ViewType.HAS_FEE) {
            // 有违约金
            showHasFeeView();
        } else if (type == ViewType.NO_FEE) {
            // 无违约金
            showNoFeeView();
        } else if (type == ViewType.NONE) {
            hideContentViews();
        }
    }

    /**
     * GONE on both takes them out of layout as well as drawing.
     */
    private void hideContentViews() {
        hasFeeView.setVisibility(GONE);
        noFeeView.setVisibility(GONE);
    }

    /**
     * iconView, cancelReasonChooseView and cancelReasonView stay null in this mode, so setIcon and
     * the cancel-reason setters are ignored.
     */
    private void showHasFeeView() {
        hasFeeView.setVisibility(VISIBLE);
        noFeeView.setVisibility(GONE);

        messageView = hasFeeView.findViewById(R.id.has_fee_message_view);
        cancelRuleView = hasFeeView.findViewById(R.id.has_fee_cancel_rule);
        cancelRuleView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (cancelRuleListener != null) {
                    cancelRuleListener.onClick(v);
                }
            }
        });
        gotoPayView = hasFeeView.findViewById(R.id.has_fee_goto_pay);
        gotoPayView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (gotoPayListener != null) {
                    gotoPayListener.onClick(v);
                }
            }
        });
        costView = hasFeeView.findViewById(R.id.has_fee_cost_view);
    }

    /**
     * costView and gotoPayView stay null here, so setCancelFee and setGotoPayVisible are ignored
     * in no-fee mode.
     */
    private void showNoFeeView() {
        hasFeeView.setVisibility(GONE);
        noFeeView.setVisibility(VISIBLE);

        iconView = noFeeView.findViewById(R.id.no_fee_icon);
        messageView = noFeeView.findViewById(R.id.no_fee_message);
        cancelRuleView = noFeeView.findViewById(R.id.no_fee_cancel_rule);
        cancelRuleView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (cancelRuleListener != null) {
                    cancelRuleListener.onClick(v);
                }
            }
        });
        cancelReasonChooseView = noFeeView.findViewById(R.id.no_fee_cancel_reason_choose);
        cancelReasonChooseView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (cancelReasonListener != null) {
                    cancelReasonListener.onClick(v);
                }
            }
        });
        cancelReasonView = noFeeView.findViewById(R.id.no_fee_cancel_reason);
    }

    /**
     * Clears every cached child so a setter cannot reach the layout that is no longer selected;
     * the stored click listeners are kept.
     */
    private void resetViewReferences() {
        iconView = null;
        messageView = null;
        cancelRuleView = null;
        costView = null;
        gotoPayView = null;
        cancelReasonChooseView = null;
        cancelReasonView = null;
    }

    @Override
    public void setIcon(@DrawableRes int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void setCancelFee(double cost) {
        // Formats with String.valueOf, so 12.5 shows as "12.5" and 12 shows as "12.0", with no
        // rounding or currency sign.
        setCancelFee(String.valueOf(cost));
    }

    @Override
    public void setCancelFee(String text) {
        if (costView != null) {
            costView.setText(text);
        }
    }

    @Override
    public void setCancelRuleListener(OnClickListener click) {
        cancelRuleListener = click;
    }

    @Override
    public void setGotoPayVisible(boolean visible) {
        int p = visible ? VISIBLE : GONE;

        if (gotoPayView != null) {
            gotoPayView.setVisibility(p);
        }
    }

    @Override
    public void setGotoPayListener(OnClickListener click) {
        gotoPayListener = click;
    }

    @Override
    public void setFeedbackCancelReasonVisible(boolean visible) {
        if (cancelReasonChooseView != null) {
            cancelReasonChooseView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setCancelReasonListener(OnClickListener click) {
        cancelReasonListener = click;
    }

    @Override
    public void setCancelReasonVisible(boolean visible) {
        if (cancelReasonView != null) {
            cancelReasonView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setCancelReason(String feedback) {
        if (cancelReasonView != null) {
            cancelReasonView.setText(feedback);
        }
    }

    /**
     * The int goes straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or GONE
     * rather than a boolean.
     */
    @Override
    public void setCancelRuleVisible(int visibility) {
        if (cancelRuleView != null) {
            cancelRuleView.setVisibility(visibility);
        }
    }

    @Override
    public void setCancelRuleText(String cancelRule) {
        if (cancelRuleView != null) {
            cancelRuleView.setText(cancelRule);
        }
    }

    /**
     * The loading and error methods have empty bodies here, so calling them changes nothing on
     * screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void hideError() {
    }
}
