package com.didi.bike.components.interrupt.subcomp.view;

import android.os.Bundle;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.onecar.base.IView;

/**
 * One interrupt screen of the unlock redirect page, as the page and the presenters see it.
 */
public interface IInterruptView extends IView {

    /**
     * Tells the unlock handler which screen an action comes from.
     */
    int getWindowId();

    void bindPresenter(AbsInterruptPresenter presenter);

    /**
     * Fills the screen from the bundle the unlock handler passed with the type; it may be null.
     */
    void setupView(Bundle params);
}
