/*
 * Generic presenter for simple display views with no behavior of its own.
 * BHRiddingDisplayPresenter and BHUnlockGuidePresenter extend it with their logic.
 */
package com.didi.bike.components.simpledisplay.presenter;

import android.content.Context;

import com.didi.bike.components.simpledisplay.view.SimpleDisplayView;
import com.didi.onecar.base.IPresenter;

/**
 * 简单信息展示控制
 */
public class SimpleDisplayPresenter<T> extends IPresenter<SimpleDisplayView<T>> {

    public SimpleDisplayPresenter(Context context) {
        super(context);
    }
}
