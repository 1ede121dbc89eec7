/*
 * An IComp whose view, presenter and title methods each return null. Unlike the other components
 * here, it carries no provider annotation or alias.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

public class HTWHKAUTHComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return null;
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return null;
    }
}
