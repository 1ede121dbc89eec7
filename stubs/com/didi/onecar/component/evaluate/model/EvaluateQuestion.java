// Stand-in for the host framework's evaluation question (host app not here).
package com.didi.onecar.component.evaluate.model;

import com.didi.onecar.component.evaluate.view.IEvaluateView;

/** A question with its answer options, or with the answer given already. */
public class EvaluateQuestion {
    public IEvaluateView.Mode mode;
    public int questionId;
    public String question;
    public String answer;
    public String[] options;
}
