/*
 * Operating container presenter for the non-HTW case of ofo. It titles the container with the ofo
 * payment-success string and, on close, returns to the root page.
 */
package com.didi.bike.components.evaluateoperatingcontainer.presenter;

import android.content.Context;

import com.didi.bike.R;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.evaluateoperatingcontainer.presenter.BaseEvaluateOperatingContainerPresenter;

public class OfoServiceEvaluateOperatingContainerPresenter extends BaseEvaluateOperatingContainerPresenter {

    public OfoServiceEvaluateOperatingContainerPresenter(Context context, String[] subCompsType) {
        super(context, subCompsType);
    }


    @Override
    protected int getDefaultTitle() {
        return R.string.ofo_pay_success_activity_title;
    }


    @Override
    protected boolean onClose(IPresenter.BackType backType) {
        // The base onClose is not called, so goBackRoot is the only close action, and returning
        // true marks the back action as handled.
        goBackRoot();
        return true;
    }
}
