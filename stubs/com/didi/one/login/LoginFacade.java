// Stand-in for the host's login SDK (sign-in is not rebuilt here): holds the user that the start or a test signs in.
package com.didi.one.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.one.login.broadcast.LoginReceiver;
import com.didi.one.login.store.LoginListeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginFacade {
    private static final List<LoginListeners.LoginListener> listeners = new CopyOnWriteArrayList<>();
    private static String uid;
    private static String token;
    private static String phone;

    /** Signs a user in, as the host's login page does, and tells every login listener. */
    public static void signIn(String userId, String userToken, String userPhone) {
        uid = userId;
        token = userToken;
        phone = userPhone;
        for (LoginListeners.LoginListener listener : listeners) {
            listener.onSucc();
        }
    }

    /** No login page here: the start or a test signs in. */
    public static void go2LoginActivity(Context context, String packageName, Bundle extras) {
    }

    /** Signs the user out and sends the login-out broadcast. */
    public static void cancellationAccount(Context context) {
        uid = null;
        token = null;
        phone = null;
        LoginReceiver.sendLoginOut(context);
    }

    public static boolean isLoginNow() {
        return !TextUtils.isEmpty(token);
    }

    public static String getUid() {
        return uid;
    }

    /** The passenger id is the user id. */
    public static String getPid() {
        return uid;
    }

    public static String getToken() {
        return token;
    }

    public static String getPhone() {
        return phone;
    }

    public static void addLoginListener(LoginListeners.LoginListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeLoginListener(LoginListeners.LoginListener listener) {
        listeners.remove(listener);
    }
}
