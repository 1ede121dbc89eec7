// Stand-in for the host framework's evaluate/operating container component (host app not here).
package com.didi.onecar.component.evaluateoperatingcontainer;

import android.view.View;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.evaluateoperatingcontainer.presenter.AbsEvaluateOperatingContainerPresenter;
import com.didi.onecar.component.evaluateoperatingcontainer.view.IEvaluateOperatingContainerView;

public abstract class AbsEvaluateOperatingContainerComponent extends BaseComponent<IView, IPresenter> {

    @Override
    public IEvaluateOperatingContainerView getView() {
        return (IEvaluateOperatingContainerView) super.getView();
    }

    @Override
    protected void bind(PayEntranceParams params, IView view, final IPresenter presenter) {
        if (view instanceof IEvaluateOperatingContainerView && presenter instanceof AbsEvaluateOperatingContainerPresenter) {
            ((IEvaluateOperatingContainerView) view).setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.dispatchBackPressed(IPresenter.BackType.TopLeft);
                }
            });
        }
    }
}
