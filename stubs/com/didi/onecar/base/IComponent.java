// Stand-in for the host framework's component contract (host app not here).
package com.didi.onecar.base;

import android.view.ViewGroup;

public interface IComponent<V extends IComponentView, P extends IPresenter> {
    void init(PayEntranceParams params, ViewGroup container);

    V getView();

    P getPresenter();
}
