/*
 * Base presenter for the grid banner, typed to the abstract grid view; it hands the context
 * straight to IPresenter.
 */
package com.didi.bike.components.gridbanner.presenter;

import android.content.Context;

import com.didi.bike.components.gridbanner.view.AbsGridBannerView;
import com.didi.onecar.base.IPresenter;

public class AbsGridBannerPresenter extends IPresenter<AbsGridBannerView> {
    public AbsGridBannerPresenter(Context context) {
        super(context);
    }
}
