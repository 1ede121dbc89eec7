/*
 * Builds the grid banner's view and presenter only when the params carry business type "ebike" and
 * scene type 1001, pairing the bike-info grid view with its matching presenter. For any other
 * combination both factory methods return null. bind is empty, so this class does no wiring of its
 * own between view and presenter, and getView and getPresenter only pass through to the base class
 * with the generic types.
 */
package com.didi.bike.components.gridbanner;

import android.view.ViewGroup;

import com.didi.bike.components.gridbanner.presenter.AbsGridBannerPresenter;
import com.didi.bike.components.gridbanner.presenter.impl.BHBikeInfoGridBannerPresenter;
import com.didi.bike.components.gridbanner.view.AbsGridBannerView;
import com.didi.bike.components.gridbanner.view.impl.BHBikeInfoGridBannerView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

/**
 * 自定义网格Component
 */
public class GridBannerComponent<V extends AbsGridBannerView, P extends AbsGridBannerPresenter> extends BaseComponent<V, P> {
    @Override
    protected void bind(PayEntranceParams args, AbsGridBannerView v, AbsGridBannerPresenter p) {
        //no bind now
    }

    @Override
    protected V onCreateView(PayEntranceParams args, ViewGroup container) {
        // Same condition as in onCreatePresenter; keep the two in step so a view is never built
        // without its matching presenter.
        if ("ebike".equals(args.businessType) && 1001 == args.sceneType) {
            // The cast to V is unchecked, so a V that does not fit the concrete view only fails
            // later, where the result is used.
            return (V) new BHBikeInfoGridBannerView(args.getContext());
        }
        return null;
    }

    @Override
    protected P onCreatePresenter(PayEntranceParams args) {
        if ("ebike".equals(args.businessType) && 1001 == args.sceneType) {
            return (P) new BHBikeInfoGridBannerPresenter(args.getContext());
        }
        return null;
    }

    @Override
    public V getView() {
        return super.getView();
    }

    @Override
    public P getPresenter() {
        return super.getPresenter();
    }
}
