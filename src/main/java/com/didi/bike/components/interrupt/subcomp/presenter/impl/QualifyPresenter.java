/*
 * Sends action 2 to the unlock handler after a certification success event and forwards other
 * window actions with the view's window id. The event is subscribed between onAdd and onRemove. If
 * success arrives while the host is hidden, certDone keeps it until the next page resume, so each
 * success sends action 2 once and only while the host is visible.
 */
package com.didi.bike.components.interrupt.subcomp.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.onecar.base.BaseEventPublisher;

public class QualifyPresenter extends AbsInterruptPresenter {

    /**
     * Keeps a certification success that arrives while the host is hidden, so it can be sent on
     * resume. It is cleared once action 2 has been sent.
     */
    private boolean certDone;

    /**
     * Listens on the certification success key; the null event carries no data to read.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> certListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {

        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent nullEvent) {
            onCertSuccess(key, nullEvent);
        }

        public void onCertSuccess(String key, BaseEventPublisher.NullEvent nullEvent) {
            certDone = true;
            // Resets the flag before sending so a later resume does not repeat action 2.
            if (getHost().isVisible()) {
                certDone = false;
                dispatchAction(2);
            }
        }
    };

    public QualifyPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Sends only a success stored while hidden; a plain resume does nothing.
        if (certDone) {
            certDone = false;
            dispatchAction(2);
        }
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        subscribe("bike_event_cert_success", certListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("bike_event_cert_success", certListener);
    }

    @Override
    public void onAction(int windowId, int action) {
        super.onAction(getWindowId(), action);
    }
}
