/*
 * Concrete red packet card component that only builds the presenter from the params' context; the
 * view and click wiring come from AbsOfoRedPacketComponent.
 */
package com.didi.bike.components.oforedpacket;

import com.didi.bike.components.oforedpacket.presenter.OfoRedPacketPresenter;
import com.didi.onecar.base.PayEntranceParams;

public class OfoRedPacketComponent extends AbsOfoRedPacketComponent {

    @Override
    protected OfoRedPacketPresenter onCreatePresenter(PayEntranceParams params) {
        return new OfoRedPacketPresenter(params.getContext());
    }
}
