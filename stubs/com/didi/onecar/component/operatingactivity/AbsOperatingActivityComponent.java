// Stand-in for the host framework's operating-activity component (host app not here).
package com.didi.onecar.component.operatingactivity;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.operatingactivity.view.IOperatingActivityContainer;

public abstract class AbsOperatingActivityComponent extends BaseComponent<IComponentView, IPresenter> {

    @Override
    protected void bind(PayEntranceParams params, IComponentView view, IPresenter presenter) {
        if (view instanceof IOperatingActivityContainer && presenter instanceof IOperatingActivityContainer.Listener) {
            ((IOperatingActivityContainer) view).setListener((IOperatingActivityContainer.Listener) presenter);
        }
    }
}
