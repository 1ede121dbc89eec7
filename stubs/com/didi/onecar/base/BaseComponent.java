// Stand-in for the host framework's base component (host app not here).
package com.didi.onecar.base;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * init creates the view and the presenter from the hooks, gives the view to the presenter and
 * binds them when both exist.
 */
public abstract class BaseComponent<V extends IComponentView, P extends IPresenter> implements IComponent<V, P> {
    private V mView;
    private P mPresenter;
    private Bundle mExtras;

    public void setExtras(Bundle extras) {
        mExtras = extras;
    }

    protected Object getExtra(String key) {
        return mExtras != null ? mExtras.get(key) : null;
    }

    @Override
    public void init(PayEntranceParams params, ViewGroup container) {
        if (mExtras != null) {
            params.extras.putAll(mExtras);
        }
        mView = onCreateView(params, container);
        mPresenter = onCreatePresenter(params);
        if (mView != null && mPresenter != null) {
            mPresenter.setIView(mView);
            bind(params, mView, mPresenter);
        }
    }

    @Override
    public V getView() {
        return mView;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    protected abstract V onCreateView(PayEntranceParams params, ViewGroup container);

    protected abstract P onCreatePresenter(PayEntranceParams params);

    protected abstract void bind(PayEntranceParams params, V view, P presenter);
}
