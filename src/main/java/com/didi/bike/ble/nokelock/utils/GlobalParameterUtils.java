/*
 * Keeps a single process-wide holder for the session token byte array, which callers store and
 * read directly, and sends string broadcasts as the "data" extra of an Intent with the given
 * action.
 */
package com.didi.bike.ble.nokelock.utils;

import android.content.Context;
import android.content.Intent;

import com.didi.bike.ble.DidiBleManager;

/**
 * Holds the token of the current lock session, which every command after GetToken carries.
 */
public class GlobalParameterUtils {

    private static final GlobalParameterUtils instance = new GlobalParameterUtils();

    private byte[] token;

    public static GlobalParameterUtils getInstance() {
        return instance;
    }

    public byte[] getToken() {
        return token;
    }

    public void setToken(byte[] token) {
        this.token = token;
    }

    public void sendBroadcast(String action, String data) {
        Context context = DidiBleManager.getInstance().getApplicationContext();
        // Without an application context from the manager the broadcast is dropped silently rather
        // than failing.
        if (context != null) {
            context.sendBroadcast(new Intent(action).putExtra("data", data));
        }
    }
}
