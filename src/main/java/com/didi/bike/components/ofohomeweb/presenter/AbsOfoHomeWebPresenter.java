package com.didi.bike.components.ofohomeweb.presenter;

import android.content.Context;

import com.didi.bike.components.ofohomeweb.view.HomeWebView;
import com.didi.onecar.base.IPresenter;

/**
 * Presenter of the web page shown on the home page.
 */
public abstract class AbsOfoHomeWebPresenter extends IPresenter<HomeWebView> {
    public AbsOfoHomeWebPresenter(Context context) {
        super(context);
    }
}
