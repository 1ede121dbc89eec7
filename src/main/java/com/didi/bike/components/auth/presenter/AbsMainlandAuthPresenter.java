/*
 * Keeps the BusinessContext for mainland authentication presenters and passes only its plain
 * Context to the parent presenter.
 */
package com.didi.bike.components.auth.presenter;

import com.didi.bike.components.auth.view.MainlandAuthViewListener;
import com.didi.sdk.app.BusinessContext;

/**
 * 大陆车电实名制passiirt页的抽象类
 * 用于属性声明
 */
public abstract class AbsMainlandAuthPresenter extends AbsAuthPresenter implements MainlandAuthViewListener {

    protected BusinessContext mBizCtx;

    public AbsMainlandAuthPresenter(BusinessContext bc) {
        super(bc.getContext());
        // Kept so subclasses can still reach the full business context after construction.
        mBizCtx = bc;
    }
}
