// Stand-in for the host framework's pay-entrance presenter (host app not here).
package com.didi.onecar.component.payentrance.presenter;

import android.content.Context;

import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.payentrance.view.IPayEntranceView;
import com.didi.unifiedPay.sdk.model.PushMessage;

/**
 * Pay pushes (a PushMessage published under "unified_pay_push") reach handlePushReceiver with
 * type 1 while the presenter is registered.
 */
public abstract class AbsPayEntrancePresenter extends IPresenter<IPayEntranceView> implements IPayEntranceView.Listener {
    public static final String EVENT_PAY_PUSH = "unified_pay_push";

    private final BaseEventPublisher.OnEventListener<PushMessage> pushListener =
            new BaseEventPublisher.OnEventListener<PushMessage>() {
                @Override
                public void onEvent(String category, PushMessage message) {
                    handlePushReceiver(1, message);
                }
            };

    public AbsPayEntrancePresenter(Context context) {
        super(context);
    }

    protected void registerPushListener() {
        subscribe(EVENT_PAY_PUSH, pushListener);
    }

    protected void unregisterPushListener() {
        unsubscribe(EVENT_PAY_PUSH, pushListener);
    }

    protected void handlePushReceiver(int type, PushMessage message) {
    }
}
