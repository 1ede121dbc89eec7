package com.didi.bike.kop;

import android.content.Context;
import android.content.Intent;

import com.didi.bike.base.http.base.ErrorHandler;
import com.didi.bike.base.http.base.KopError;

/**
 * Tells the app when the gateway rejects the login token (codes 401 and 10003), by the broadcast
 * the older code sends for them; the request still fails to its caller.
 */
public class ErrorHandlerImpl implements ErrorHandler {

    public static final String ACTION_LOGIN_INVALID = "action_ofo_login_invalid";

    @Override
    public boolean handleError(Context context, KopError error) {
        if (context != null && (error.code == 401 || error.code == 10003)) {
            context.sendBroadcast(new Intent(ACTION_LOGIN_INVALID));
        }
        return false;
    }
}
