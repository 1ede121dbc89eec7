/*
 * Base presenter for interrupt windows that passes user actions on to an optional unlock handler.
 * The handler is injected through setUnlockHandler, and until it is set onAction and
 * dispatchAction drop every action without effect. dispatchAction tags each action with the window
 * id read from the bound view, so it relies on mView being attached.
 */
package com.didi.bike.components.interrupt.subcomp.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.didi.bike.components.interrupt.subcomp.view.IInterruptView;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandler;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.IPresenter;

public class AbsInterruptPresenter extends IPresenter<IInterruptView> {

    private UnlockHandler unlockHandler;

    public AbsInterruptPresenter(Context context) {
        super(context);
    }

    public void setUnlockHandler(UnlockHandler unlockHandler) {
        this.unlockHandler = unlockHandler;
    }

    /**
     * Keeps the window id the caller passed; subclasses that trust their own view call this with
     * getWindowId() instead.
     */
    public void onAction(int windowId, int action) {
        if (unlockHandler != null) {
            unlockHandler.onAction(windowId, action);
        }
    }

    protected UnlockHandler getUnlockHandler() {
        return unlockHandler;
    }

    /**
     * Reads through mView, which the base presenter holds for the attached view.
     */
    protected int getWindowId() {
        return mView.getWindowId();
    }

    protected void dispatchAction(int action) {
        UnlockHandler unlockHandler = getUnlockHandler();
        if (unlockHandler != null) {
            unlockHandler.onAction(getWindowId(), action);
        }
    }

    protected String getString(@StringRes int id) {
        return BikeResourceUtil.getString(mContext, id);
    }
}
