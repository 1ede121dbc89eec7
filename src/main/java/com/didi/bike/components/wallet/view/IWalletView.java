/*
 * Contract between the wallet presenter and its view: page lifecycle forwarding, showing and
 * hiding the tip text, and the two listeners the view reports clicks to.
 */
package com.didi.bike.components.wallet.view;

import com.didi.onecar.base.IView;

public interface IWalletView extends IView {
    void onPageResume();
    void onPagePause();

    void showPopText(String text);
    void hidePopText();

    void setOnPopTextClosedListener(OnPopTextCloseClikedListener listener);
    void setOnWalletClickedListener(OnWalletClickedListener listener);

    interface OnWalletClickedListener {
        void onWalletClicked();
    }

    interface OnPopTextCloseClikedListener {
        void onPopTextClosedClicked();
    }
}
