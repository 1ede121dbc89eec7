/*
 * Shows a single end-of-trip question in question-then-rating mode and submits the chosen answer.
 * On add, it sets the view mode and builds the question from the HTWTripActivityViewModel held by
 * the host. Selecting an option sends an AnswerSubmitReq tied to the current order and reports
 * success or failure back to the view. The other callbacks of the evaluation contract do nothing
 * here, and hasEvaluateData reports false.
 */
package com.didi.bike.components.evaluate.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.htw.biz.endservice.HTWTripActivityViewModel;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.pay.AnswerSubmitReq;
import com.didi.bike.htw.data.pay.AnswerSubmitResult;
import com.didi.bike.htw.data.pay.BikeEndTripActivity;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.component.evaluate.model.EvaluateQuestion;
import com.didi.onecar.component.evaluate.model.EvaluateTag;
import com.didi.onecar.component.evaluate.presenter.AbsEvaluatePresenter;
import com.didi.onecar.component.evaluate.view.IEvaluateView;

import java.util.List;

public class HTWEvaluatePresenter extends AbsEvaluatePresenter {

    public HTWEvaluatePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        ((IEvaluateView) mView).setMode(IEvaluateView.Mode.QuestionThenRating);
        // The mode is set before the question is loaded, so the question is placed into a view
        // already in question-then-rating mode.
        loadQuestion();
    }

    @Override
    public void onCancel() {

    }


    @Override
    public void onRateChange(int rate) {

    }

    @Override
    public void onSubmit(int rateLevel, @Nullable List<EvaluateTag> selectedTags, @NonNull String content) {

    }


    @Override
    public void onLoadData() {

    }

    @Override
    public void loadThanksBonus() {

    }

    @Override
    public void onSubmitDisable() {

    }

    @Override
    public void onSwitchToEvaluate() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onEvaluateTagSelectChange(int index, @NonNull EvaluateTag tag,
                                          boolean isUnSelected) {

    }

    @Override
    public boolean hasEvaluateData() {
        return false;
    }

    @Override
    public void addThankBonusEvent(IEvaluateView.EventType event, boolean needInvite,
                                   boolean showInGuide, int adType, boolean showGetDidiCoupon) {

    }

    @Override
    public void onToRatingClick(int rating) {

    }

    @Override
    public void onQuestionShow(int position, EvaluateQuestion question) {
    }

    /**
     * Each selection sends its own request. The answer is the text of the chosen option, and the
     * order id is read from BikeOrderManager at the time of submission.
     */
    @Override
    public void onSelect(int questionPosition, EvaluateQuestion question, CharSequence selectText) {
        AnswerSubmitReq req = new AnswerSubmitReq();
        // String.valueOf turns a null selectText into the text "null" instead of throwing.
        req.answer = String.valueOf(selectText);
        req.id = question.questionId;
        req.question = String.valueOf(question.question);
        req.orderId = BikeOrderManager.getInstance().getOid();
        // Only the view is updated from the result and no presenter state changes, so each
        // repeated selection shows its own outcome.
        HttpManager.getInstance().performRequest(req, new HttpCallback<AnswerSubmitResult>() {
            @Override
            public void onSuccess(AnswerSubmitResult resp) {
                ((IEvaluateView) mView).showAnswerSubmitSuccess();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                ((IEvaluateView) mView).showAnswerSubmitFailed();
            }


        });

    }

    @Override
    public void onQuestionDone() {

    }

    @Override
    public void onShowTips(View tips) {

    }


    /**
     * 问题反馈
     */
    private void loadQuestion() {
        // Reads the view model through the host, so it sees the trip activity data loaded for the
        // hosting screen.
        HTWTripActivityViewModel viewModel = ViewModelGenerator.getViewModel(getHost(),
                HTWTripActivityViewModel.class);
        // When questions are disabled, only the question area is hidden; the title and rating are
        // left as they are.
        if (!viewModel.isQuestionEnable()) {
            ((IEvaluateView) mView).setQuestionVisible(false);
        } else {
            BikeEndTripActivity activity = viewModel.getData().getValue();
            // 显示问题
            ((IEvaluateView) mView).setTitle(BikeResourceUtil.getString(mContext, R.string.bh_evaluate));
            EvaluateQuestion question = new EvaluateQuestion();
            question.mode = IEvaluateView.Mode.QuestionThenRating;
            question.questionId = activity.questionId;
            question.question = activity.question;
            // An existing answer means the question was already answered, so that answer becomes
            // the only option offered. For example, an answer "Yes" gives options ["Yes"].
            if (!TextUtils.isEmpty(activity.answer)) {
                // 已经填写，直接展示答案
                question.answer = activity.answer;
                question.options = new String[]{activity.answer};
            } else {
                // Otherwise, every entry of answerOptions is offered, in list order.
                question.options = activity.answerOptions.toArray(new String[activity.answerOptions.size()]);
            }
            ((IEvaluateView) mView).setQuestion(question);
            ((IEvaluateView) mView).setRatingVisible(false);
        }
    }


}
