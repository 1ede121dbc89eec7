/*
 * Declares what a penalty screen view offers its presenter. A three-way ViewType switch chooses a
 * fee layout, a no-fee layout or neither. Setters fill in the icon, message, fee, cancel-rule, pay
 * and cancel-reason parts, with visibility and click listeners. Loading and error toggles complete
 * the contract.
 */
package com.didi.bike.components.penalty.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.didi.onecar.base.IView;

public interface IPenaltyView extends IView {

    void showLoading();

    void hideLoading();

    void showError();

    void hideError();

    enum ViewType {HAS_FEE, NO_FEE, NONE}

    /**
     * In PenaltyView this picks which layout the other setters write into, so it has to be called
     * before them.
     */
    void setViewType(ViewType cancelFeeType);

    void setIcon(@DrawableRes int resId);

    void setIcon(Drawable icon);

    void setMessage(CharSequence message);

    void setCancelFee(double cost);

    void setCancelFee(String text);

    void setCancelRuleListener(View.OnClickListener click);

    void setGotoPayVisible(boolean visible);

    void setGotoPayListener(View.OnClickListener click);

    void setFeedbackCancelReasonVisible(boolean visible);

    void setCancelReasonListener(View.OnClickListener click);

    void setCancelReasonVisible(boolean visible);

    void setCancelReason(String feedback);

    void setCancelRuleVisible(int visibility);

    void setCancelRuleText(String cancelRule);
}
