package com.didi.bike.plugin;

import android.view.ViewGroup;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;

/**
 * A business's own presenters and views for a component id; null lets the component build its
 * default one.
 */
public interface IBikeComponentFactory {

    <T extends IPresenter> T newPresenter(PayEntranceParams params, String componentId);

    <V extends IView> V newView(PayEntranceParams params, String componentId, ViewGroup container);
}
