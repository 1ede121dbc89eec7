// Stand-in for the host framework's scroll card presenter base (host app not here).
package com.didi.onecar.component.scrollcard.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.app.BusinessContext;

public abstract class BaseScrollCardPresenter extends AbsScrollCardPresenter {
    protected boolean mRemoved;

    public BaseScrollCardPresenter(BusinessContext businessContext, Context context) {
        super(context);
    }

    public BaseScrollCardPresenter(BusinessContext businessContext, Context context, int bizType, boolean isHome) {
        this(businessContext, context);
    }

    @Override
    protected void onAdd(Bundle arguments) {
        super.onAdd(arguments);
        mRemoved = false;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        mRemoved = true;
    }
}
