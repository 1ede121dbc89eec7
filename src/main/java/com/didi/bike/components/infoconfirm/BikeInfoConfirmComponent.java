/*
 * Creates the bottom confirm view and an InfoConfirmPresenter2, both from the context of
 * args.view. bind then registers the presenter as the view's ConfirmListener and fills the view
 * from args.arguments.
 */
package com.didi.bike.components.infoconfirm;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

/**
 * 确认信息Component
 */
public class BikeInfoConfirmComponent extends BaseComponent<BikeInfoConfirmView,
        InfoConfirmPresenter2> {

    @Override
    protected void bind(PayEntranceParams args, BikeInfoConfirmView v, InfoConfirmPresenter2 p) {
        v.setInfoConfirmListener(p);
        // setupView reads the Bundle with InfoConfirmFragment's KEY_ constants, so the arguments
        // must use those keys.
        v.setupView(args.arguments);
    }

    @Override
    protected BikeInfoConfirmView onCreateView(PayEntranceParams args, ViewGroup container) {
        return new BikeInfoConfirmView(args.view.getContext(), container);
    }

    @Override
    protected InfoConfirmPresenter2 onCreatePresenter(PayEntranceParams args) {
        return new InfoConfirmPresenter2(args.view.getContext());
    }
}
