// Stand-in for the host framework's pay-entrance component (host app not here).
package com.didi.onecar.component.payentrance;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.payentrance.presenter.AbsPayEntrancePresenter;
import com.didi.onecar.component.payentrance.view.IPayEntranceView;
import com.didi.onecar.component.payentrance.view.PayEntranceView;

public abstract class AbsPayEntranceComponent extends BaseComponent<IPayEntranceView, AbsPayEntrancePresenter> {

    @Override
    protected IPayEntranceView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new PayEntranceView(params.getContext());
    }

    @Override
    protected void bind(PayEntranceParams params, IPayEntranceView view, AbsPayEntrancePresenter presenter) {
        if (view instanceof PayEntranceView) {
            ((PayEntranceView) view).setListener(presenter);
        }
    }
}
