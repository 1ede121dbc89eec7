// Stand-in for the host framework's scroll card component base (host app not here).
package com.didi.onecar.component.scrollcard;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.scrollcard.view.IScrollCardView;

public abstract class AbsScrollCardComponent extends BaseComponent<IScrollCardView, IPresenter> {
}
