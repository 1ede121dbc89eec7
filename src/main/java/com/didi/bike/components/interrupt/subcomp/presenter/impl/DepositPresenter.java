/*
 * Moves the interrupt flow on with action 2 after a deposit success event, and forwards button
 * actions with a trace. The event is subscribed in onAdd and unsubscribed in onRemove. A success
 * that arrives while the host is hidden is kept in depositDone and sent on the next page resume,
 * so each success sends action 2 once and only while the host is visible.
 */
package com.didi.bike.components.interrupt.subcomp.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.onecar.base.BaseEventPublisher;

public class DepositPresenter extends AbsInterruptPresenter {

    /**
     * Keeps a success that arrives while the host is hidden, so it can be sent on resume. It is
     * cleared once action 2 has been sent.
     */
    private boolean depositDone;
    /**
     * Listens on the deposit success key; the null event carries no data to read.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> depositListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {

        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent nullEvent) {
            onDepositSuccess(key, nullEvent);
        }

        public void onDepositSuccess(String key, BaseEventPublisher.NullEvent nullEvent) {
            depositDone = true;
            // Clears the flag at once when visible so a later onPageResume does not send action 2
            // a second time.
            if (getHost().isVisible()) {
                depositDone = false;
                dispatchAction(2);
            }
        }
    };

    public DepositPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Sends only a success stored while hidden; a plain resume with no pending success does
        // nothing.
        if (depositDone) {
            depositDone = false;
            dispatchAction(2);
        }
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        subscribe("bike_event_deposit_success", depositListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("bike_event_deposit_success", depositListener);
    }

    @Override
    public void onAction(int windowId, int action) {
        // Every action value is traced after it is forwarded, whether or not an unlock handler is
        // set.
        super.onAction(getWindowId(), action);
        BikeTrace.trace("bike_loading_ofounpaid_ck");
    }
}
