// Stand-in for the host framework's evaluation presenter (host app not here).
package com.didi.onecar.component.evaluate.presenter;

import android.content.Context;
import android.view.View;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.evaluate.model.EvaluateQuestion;
import com.didi.onecar.component.evaluate.model.EvaluateTag;
import com.didi.onecar.component.evaluate.view.IEvaluateView;

import java.util.List;

/** What the evaluation card reports back. */
public abstract class AbsEvaluatePresenter extends IPresenter<IEvaluateView> {
    public AbsEvaluatePresenter(Context context) {
        super(context);
    }

    public abstract void onCancel();

    public abstract void onClose();

    public abstract void onRateChange(int rate);

    public abstract void onToRatingClick(int rating);

    public abstract void onSubmit(int rateLevel, List<EvaluateTag> selectedTags, String content);

    public abstract void onSubmitDisable();

    public abstract void onLoadData();

    public abstract boolean hasEvaluateData();

    public abstract void loadThanksBonus();

    public abstract void addThankBonusEvent(IEvaluateView.EventType event, boolean needInvite,
                                            boolean showInGuide, int adType, boolean showGetDidiCoupon);

    public abstract void onSwitchToEvaluate();

    public abstract void onEvaluateTagSelectChange(int index, EvaluateTag tag, boolean isUnSelected);

    public abstract void onQuestionShow(int position, EvaluateQuestion question);

    public abstract void onSelect(int questionPosition, EvaluateQuestion question, CharSequence selectText);

    public abstract void onQuestionDone();

    public abstract void onShowTips(View tips);
}
