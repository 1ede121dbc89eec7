/*
 * Abstract base for wallet presenters, making each one the view's wallet-click and tip-close
 * listener through the two interfaces it implements.
 */
package com.didi.bike.components.wallet.presenter;

import android.content.Context;

import com.didi.bike.components.wallet.view.IWalletView;
import com.didi.onecar.base.IPresenter;

public abstract class AbsWalletPresenter extends IPresenter<IWalletView> implements IWalletView.OnPopTextCloseClikedListener, IWalletView.OnWalletClickedListener{

    public AbsWalletPresenter(Context context) {
        super(context);
    }
}
