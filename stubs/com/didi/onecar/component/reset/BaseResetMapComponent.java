// Stand-in for the host framework's reset-map component base (host app not here).
package com.didi.onecar.component.reset;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.component.reset.presenter.AbsResetMapPresenter;

public abstract class BaseResetMapComponent extends BaseComponent<IComponentView, AbsResetMapPresenter> {
}
