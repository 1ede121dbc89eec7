/*
 * Builds the scene switch component by creating a full-width, content-height BHSceneViewImpl and a
 * BHScemePresenter. In bind it registers the presenter as the view's change listener and passes it
 * the scene list, which creates the switch's labels and thumb.
 */
package com.didi.bike.components.scene;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

/**
 * <用户场景切换>
 */
public class BHSceneComponent extends BaseComponent<BHSceneView,BHScemePresenter> {

    @Override
    protected void bind(PayEntranceParams payEntranceParams, BHSceneView BaseView, BHScemePresenter basePresenter) {
        BaseView.setSceneChangeListener(basePresenter);
        // The view's children are created by this call, so any positioning call such as
        // setDefaultItem needs it to have run.
        BaseView.setSceneItemList(basePresenter.getSceneItem());
    }

    @Override
    protected BHSceneView onCreateView(PayEntranceParams payEntranceParams, ViewGroup viewGroup) {
        BHSceneViewImpl sceneView = new BHSceneViewImpl(payEntranceParams.getContext());
        sceneView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sceneView ;
    }

    @Override
    protected BHScemePresenter onCreatePresenter(PayEntranceParams payEntranceParams) {
        return new BHScemePresenter(payEntranceParams.businessContext);
    }

}
