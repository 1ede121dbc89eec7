/*
 * Operating container presenter for the HTW case of ofo. On close, it does not run the base close
 * handling and only publishes event_goto_pay_entrance on end_service.
 */
package com.didi.bike.components.evaluateoperatingcontainer.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.evaluateoperatingcontainer.presenter.BaseEvaluateOperatingContainerPresenter;

public class BikeServiceEvaluateOperatingContainerPresenter extends BaseEvaluateOperatingContainerPresenter {

    public BikeServiceEvaluateOperatingContainerPresenter(Context context, String[] subCompsType) {
        super(context, subCompsType);
    }

    @Override
    protected boolean onClose(IPresenter.BackType backType) {
        // 发送事件，进入支付入口
        doPublish("end_service", "event_goto_pay_entrance");
        // Returns true without calling super.onClose, so none of the base close behaviour runs and
        // the back action counts as handled.
        return true;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
    }
}
