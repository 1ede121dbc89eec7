/*
 * Adds a callback for the HK-auth entry to the shared auth view callbacks.
 */
package com.didi.bike.components.auth.view;

public interface MainlandAuthViewListener extends AuthViewListener {
    void onGoHkAuthBtnClick();
}
