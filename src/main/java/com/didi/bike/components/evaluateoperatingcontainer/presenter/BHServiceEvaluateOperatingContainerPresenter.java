/*
 * Operating container presenter for the ebike service. It uses bh_share as the default title. On
 * close, it runs the base close handling and then publishes event_evaluate_operating_close on
 * end_service.
 */
package com.didi.bike.components.evaluateoperatingcontainer.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.evaluateoperatingcontainer.presenter.BaseEvaluateOperatingContainerPresenter;

public class BHServiceEvaluateOperatingContainerPresenter extends BaseEvaluateOperatingContainerPresenter {

    public BHServiceEvaluateOperatingContainerPresenter(Context context, String[] subCompsType) {
        super(context, subCompsType);
    }


    @Override
    protected int getDefaultTitle() {
        return R.string.bh_share;
    }

    @Override
    protected boolean onClose(IPresenter.BackType backType) {
        super.onClose(backType);
        doPublish("end_service", "event_evaluate_operating_close");
        // Returning true reports the back action as handled.
        return true;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
    }

    @Override
    protected void showLoading() {
        super.showLoading();
    }
}
