// Stand-in for the host framework's reset-map component (host app not here).
package com.didi.onecar.component.reset;

import android.view.ViewGroup;

import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.reset.presenter.AbsResetMapPresenter;
import com.didi.onecar.component.reset.view.IResetMapView;
import com.didi.onecar.component.reset.view.ResetMapView;

/**
 * A reset-map button on the page: its click goes to the presenter's onResetClick.
 */
public abstract class AbsResetMapComponent extends BaseResetMapComponent {

    @Override
    protected IComponentView onCreateView(PayEntranceParams params, ViewGroup container) {
        return createResetMapView(params, container);
    }

    protected IResetMapView createResetMapView(PayEntranceParams params, ViewGroup container) {
        return new ResetMapView(params.getContext());
    }

    @Override
    protected void bind(PayEntranceParams params, IComponentView view, final AbsResetMapPresenter presenter) {
        if (view instanceof IResetMapView && presenter != null) {
            ((IResetMapView) view).setResetListener(new IResetMapView.IResetListener() {
                @Override
                public void onResetRefresh() {
                    presenter.onResetClick();
                }
            });
        }
    }
}
