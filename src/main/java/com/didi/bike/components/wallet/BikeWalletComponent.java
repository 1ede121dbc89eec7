/*
 * Wallet entry component: builds a WalletView, creates a presenter only for the ebike business,
 * and wires that presenter in as the view's click and tip-close listener.
 */
package com.didi.bike.components.wallet;

import android.view.ViewGroup;

import com.didi.bike.components.wallet.presenter.AbsWalletPresenter;
import com.didi.bike.components.wallet.presenter.impl.WalletPresenter;
import com.didi.bike.components.wallet.view.IWalletView;
import com.didi.bike.components.wallet.view.WalletView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public class BikeWalletComponent extends BaseComponent<IWalletView, AbsWalletPresenter> {
    @Override
    protected void bind(PayEntranceParams entranceParams, IWalletView iView, AbsWalletPresenter iPresenter) {
        // The presenter implements both listener interfaces, so wallet clicks and tip closes go
        // straight to it.
        iView.setOnWalletClickedListener(iPresenter);
        iView.setOnPopTextClosedListener(iPresenter);
    }

    @Override
    protected IWalletView onCreateView(PayEntranceParams entranceParams, ViewGroup viewGroup) {
        return new WalletView(entranceParams.getContext());
    }

    @Override
    protected AbsWalletPresenter onCreatePresenter(PayEntranceParams entranceParams) {
        // Any businessId other than "ebike" gets no presenter, and null is returned as is.
        if ("ebike".equals(entranceParams.businessId)) {
            return createWalletPresenter(entranceParams);
        }
        return null;
    }

    /**
     * 创建WalletPresenter实例
     */
    private AbsWalletPresenter createWalletPresenter(PayEntranceParams entranceParams) {
        WalletPresenter walletPresenter = new WalletPresenter(entranceParams.getContext());
        return walletPresenter;
    }
}
