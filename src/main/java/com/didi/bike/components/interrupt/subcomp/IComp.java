/*
 * Contract for an interrupt component: a factory for its view and presenter plus a title, each
 * built from a Context.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

public interface IComp {
    AbsInterruptView getView(Context context);

    /**
     * Implementations may return null here, as both loading components do.
     */
    AbsInterruptPresenter getPresenter(Context context);

    String getTitle(Context context);

}
