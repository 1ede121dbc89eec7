// Stand-in for the host framework's evaluation card (host app not here).
package com.didi.onecar.component.evaluate.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.onecar.component.evaluate.model.EvaluateQuestion;
import com.didi.onecar.component.evaluate.presenter.AbsEvaluatePresenter;

/**
 * A title, a question and one row per answer option; tapping an option hands it to the
 * presenter. The star rating is not drawn here.
 */
public class EvaluateView implements IEvaluateView {
    private final LinearLayout layout;
    private final TextView title;
    private final LinearLayout questionPanel;
    private AbsEvaluatePresenter listener;

    public EvaluateView(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        questionPanel = new LinearLayout(context);
        questionPanel.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(questionPanel);
    }

    public void setListener(AbsEvaluatePresenter listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setMode(Mode mode) {
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setQuestion(final EvaluateQuestion question) {
        questionPanel.removeAllViews();
        TextView text = new TextView(layout.getContext());
        text.setText(question.question);
        questionPanel.addView(text);
        for (final String option : question.options) {
            TextView row = new TextView(layout.getContext());
            row.setText(option);
            if (question.answer == null) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSelect(0, question, option);
                        }
                    }
                });
            }
            questionPanel.addView(row);
        }
    }

    @Override
    public void setQuestionVisible(boolean visible) {
        questionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRatingVisible(boolean visible) {
    }

    /** The answer is taken: the options no longer react. */
    @Override
    public void showAnswerSubmitSuccess() {
        for (int i = 0; i < questionPanel.getChildCount(); i++) {
            questionPanel.getChildAt(i).setOnClickListener(null);
        }
    }

    @Override
    public void showAnswerSubmitFailed() {
    }
}
