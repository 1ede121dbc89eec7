/*
 * Builds the view and presenter for a simple display component from the entrance parameters. An
 * "ebike" sid gets a BHOnServiceHintView with BHRiddingDisplayPresenter for type 1010, or a
 * BHUnlockGuideView with BHUnlockGuidePresenter for type 1005. Any other sid gets an
 * OnServiceHintView only for type 1010, plus a plain SimpleDisplayPresenter. Views are null for
 * unmatched types, while the ebike presenter factory falls back to a plain SimpleDisplayPresenter.
 * bind does nothing, so each presenter wires itself to its view.
 */
package com.didi.bike.components.simpledisplay;

import android.view.ViewGroup;

import com.didi.bike.components.simpledisplay.presenter.BHRiddingDisplayPresenter;
import com.didi.bike.components.simpledisplay.presenter.BHUnlockGuidePresenter;
import com.didi.bike.components.simpledisplay.presenter.SimpleDisplayPresenter;
import com.didi.bike.components.simpledisplay.view.SimpleDisplayView;
import com.didi.bike.components.simpledisplay.view.impl.BHOnServiceHintView;
import com.didi.bike.components.simpledisplay.view.impl.BHUnlockGuideView;
import com.didi.bike.components.simpledisplay.view.impl.OnServiceHintView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public class SimpleDisplayComponent<T> extends BaseComponent<SimpleDisplayView<T>, SimpleDisplayPresenter<T>> {

    @Override
    protected void bind(PayEntranceParams param, SimpleDisplayView<T> view, SimpleDisplayPresenter<T> presenter) {

    }

    @Override
    protected SimpleDisplayView<T> onCreateView(PayEntranceParams param, ViewGroup container) {
        // The literal is compared first, so a null sid takes the non-ebike branch instead of
        // throwing.
        if ("ebike".equals(param.sid)) {
            return createEbikeView(param, container);
        } else {
            return createServiceHintView(param, container);
        }
    }

    private SimpleDisplayView<T> createServiceHintView(PayEntranceParams param, ViewGroup container) {
        SimpleDisplayView<T> simpleDisplayView = null;
        // Outside ebike, only type 1010 yields a view, and every other type returns null.
        switch (param.type) {
            case 1010:
                // The unchecked cast fixes T to whatever the concrete view displays, so the
                // caller's T must match it.
                simpleDisplayView = (SimpleDisplayView<T>) new OnServiceHintView(param.businessContext.getContext());
                break;
        }
        return simpleDisplayView;
    }

    private SimpleDisplayView<T> createEbikeView(PayEntranceParams param, ViewGroup container) {
        SimpleDisplayView<T> simpleDisplayView = null;
        // Types 1010 and 1005 must line up with the same cases in createEbikePresenter so that
        // each view gets its matching presenter.
        switch (param.type) {
            case 1010:
                simpleDisplayView = (SimpleDisplayView<T>) new BHOnServiceHintView(param.businessContext.getContext());
                break;
            case 1005:
                simpleDisplayView = (SimpleDisplayView<T>) new BHUnlockGuideView(param.businessContext.getContext());
                break;
        }
        return simpleDisplayView;
    }

    @Override
    protected SimpleDisplayPresenter<T> onCreatePresenter(PayEntranceParams param) {
        if ("ebike".equals(param.sid)) {
            return createEbikePresenter(param);
        } else {
            // Non-ebike components always get the generic presenter, whatever the type.
            return new SimpleDisplayPresenter<T>(param.businessContext.getContext());
        }
    }

    private SimpleDisplayPresenter<T> createEbikePresenter(PayEntranceParams param) {
        SimpleDisplayPresenter<T> simpleDisplayPresenter = null;
        switch (param.type) {
            case 1010:
                simpleDisplayPresenter = (SimpleDisplayPresenter<T>) new BHRiddingDisplayPresenter(param.businessContext.getContext());
                break;
            case 1005:
                simpleDisplayPresenter = (SimpleDisplayPresenter<T>) new BHUnlockGuidePresenter(param.businessContext.getContext());
                break;
            // Unmatched ebike types still get a generic presenter, even though the view factory
            // returns null for them.
            default:
                simpleDisplayPresenter = new SimpleDisplayPresenter<>(param.businessContext.getContext());
        }
        return simpleDisplayPresenter;
    }
}
