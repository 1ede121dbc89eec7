package com.didi.ofo.business.store;

import android.content.Context;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;

/**
 * The signed-in user as the ofo business sees it: the host's login, plus whether the user has
 * passed the identity check and paid the deposit.
 */
public final class OfoLoginFacade {
    private static final OfoLoginFacade INSTANCE = new OfoLoginFacade();

    public static OfoLoginFacade getInstance() {
        return INSTANCE;
    }

    private OfoLoginFacade() {
    }

    public String getToken(Context context) {
        return LoginFacade.getToken();
    }

    public boolean isAuthed(Context context) {
        return LoginFacade.isLoginNow();
    }

    public void setIdAuthed(Context context) {
        OfoPreferences.getInstance().putBoolean("id_authed", true);
    }

    public void setBond(Context context) {
        OfoPreferences.getInstance().putBoolean("bond", true);
    }

    public void addLoginListener(LoginListeners.LoginListener listener) {
        LoginFacade.addLoginListener(listener);
    }

    public void removeLoginListener(LoginListeners.LoginListener listener) {
        LoginFacade.removeLoginListener(listener);
    }
}
