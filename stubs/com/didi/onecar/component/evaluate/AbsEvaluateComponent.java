// Stand-in for the host framework's evaluation component (host app not here).
package com.didi.onecar.component.evaluate;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.evaluate.presenter.AbsEvaluatePresenter;
import com.didi.onecar.component.evaluate.view.EvaluateView;
import com.didi.onecar.component.evaluate.view.IEvaluateView;

public abstract class AbsEvaluateComponent extends BaseComponent<IEvaluateView, IPresenter> {

    @Override
    protected IEvaluateView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new EvaluateView(params.getContext());
    }

    @Override
    protected void bind(PayEntranceParams params, IEvaluateView view, IPresenter presenter) {
        if (view instanceof EvaluateView && presenter instanceof AbsEvaluatePresenter) {
            ((EvaluateView) view).setListener((AbsEvaluatePresenter) presenter);
        }
    }
}
