// Stand-in for the host framework's operation panel component (host app not here).
package com.didi.onecar.component.operation;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.operation.presenter.AbsOperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.component.operation.view.OperationPanelView;

public abstract class AbsOperationComponent extends BaseComponent<IOperationPanelView, AbsOperationPanelPresenter> {

    @Override
    protected IOperationPanelView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new OperationPanelView(params.getContext());
    }

    @Override
    protected void bind(PayEntranceParams params, IOperationPanelView view, AbsOperationPanelPresenter presenter) {
        view.setOnItemClickListener(presenter);
    }
}
