/*
 * Wires the red packet card to its presenter. onCreateView builds an OfoRedPacketView from the
 * params' context, and bind forwards the card's two clicks, open and close, to
 * OfoRedPacketPresenter. Subclasses supply only the presenter.
 */
package com.didi.bike.components.oforedpacket;

import android.view.View;
import android.view.ViewGroup;

import com.didi.bike.components.oforedpacket.presenter.OfoRedPacketPresenter;
import com.didi.bike.components.oforedpacket.view.IOfoRedPacketView;
import com.didi.bike.components.oforedpacket.view.impl.OfoRedPacketView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.widgets.CardTitleView;

/**
 * Red packet card of the end-of-trip page; its open and close clicks go to the presenter.
 */
public abstract class AbsOfoRedPacketComponent extends BaseComponent<IOfoRedPacketView, OfoRedPacketPresenter> {

    @Override
    protected IOfoRedPacketView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new OfoRedPacketView(params.getContext());
    }

    /**
     * The presenter is final so the anonymous listeners can reach it; each click goes straight
     * through, and no state is kept here.
     */
    @Override
    protected void bind(PayEntranceParams params, IOfoRedPacketView view, final OfoRedPacketPresenter presenter) {
        view.setOpenRedPacketListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openRedPacket();
            }
        });
        // Closing only calls the presenter, which publishes the pay-entrance event; the card is
        // not hidden here.
        view.setOnCloseClickListener(new CardTitleView.CardTitleCloseBtnListener() {
            @Override
            public void onCloseBtnClick() {
                presenter.close();
            }
        });
    }
}
