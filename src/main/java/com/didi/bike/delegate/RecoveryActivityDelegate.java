package com.didi.bike.delegate;

import android.app.Activity;

import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.sdk.app.delegate.ActivityDelegate;

/**
 * When the host's main activity starts, a business's home page checks once for an unfinished
 * order: the flags of its RecoverProtocol (by sid) are set for a new check.
 */
public abstract class RecoveryActivityDelegate extends ActivityDelegate {

    private final String sid;

    RecoveryActivityDelegate(String sid) {
        this.sid = sid;
    }

    @Override
    public void onCreate(Activity activity) {
        RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, sid);
        protocol.setShouldDoRecover(true);
        protocol.setDidRecover(false);
    }
}
