// Stand-in for the host's login SDK broadcast of a sign-out (sign-in is not rebuilt here).
package com.didi.one.login.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public abstract class LoginReceiver extends BroadcastReceiver {
    private static final String ACTION_LOGIN_OUT = "com.didi.one.login.action.LOGIN_OUT";

    public abstract void onNotify(Bundle bundle);

    @Override
    public void onReceive(Context context, Intent intent) {
        onNotify(intent.getExtras());
    }

    public static void registerLoginOutReceiver(Context context, LoginReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_LOGIN_OUT));
    }

    public static void unRegister(Context context, LoginReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendLoginOut(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGIN_OUT));
    }
}
