// Stand-in for the host framework's evaluation view (host app not here).
package com.didi.onecar.component.evaluate.view;

import com.didi.onecar.base.IView;
import com.didi.onecar.component.evaluate.model.EvaluateQuestion;

public interface IEvaluateView extends IView {

    void setMode(Mode mode);

    void setTitle(String title);

    void setQuestion(EvaluateQuestion question);

    void setQuestionVisible(boolean visible);

    void setRatingVisible(boolean visible);

    void showAnswerSubmitSuccess();

    void showAnswerSubmitFailed();

    enum Mode {
        QuestionThenRating
    }

    enum EventType {
    }
}
