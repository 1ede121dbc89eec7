/*
 * Builds the end-service entrance view and wires its click listener so that a tap calls the
 * presenter's endservice. Subclasses choose which presenter to create.
 */
package com.didi.bike.components.ofoendserviceentrance;

import android.view.ViewGroup;

import com.didi.bike.components.ofoendserviceentrance.presenter.AbsEndServiceEntrancePresenter;
import com.didi.bike.components.ofoendserviceentrance.view.IOfoEndServiceEntranceView;
import com.didi.bike.components.ofoendserviceentrance.view.impl.OfoEndSerivceEntranceView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public abstract class AbsEndServiceEntranceComponent extends BaseComponent<IOfoEndServiceEntranceView, AbsEndServiceEntrancePresenter> {
    @Override
    protected void bind(PayEntranceParams payEntranceParams, final IOfoEndServiceEntranceView iOfoEndServiceEntranceView, final AbsEndServiceEntrancePresenter absEndServiceEntrancePresenter) {
        // The listener is attached at bind time and forwards the tap with no arguments.
        // BHEndServiceEntrancePresenter has an empty endservice and sets its own listener on the
        // view in onAdd.
        iOfoEndServiceEntranceView.setEndServiceClickListener(new IOfoEndServiceEntranceView.EndServiceClickListener() {
            @Override
            public void endService() {
                absEndServiceEntrancePresenter.endservice();
            }
        });
    }

    @Override
    protected IOfoEndServiceEntranceView onCreateView(PayEntranceParams payEntranceParams, ViewGroup viewGroup) {
        // Only the Android context is taken from the params; the ViewGroup is unused.
        return new OfoEndSerivceEntranceView(payEntranceParams.businessContext.getContext());
    }

    @Override
    protected abstract AbsEndServiceEntrancePresenter onCreatePresenter(PayEntranceParams payEntranceParams);
}
