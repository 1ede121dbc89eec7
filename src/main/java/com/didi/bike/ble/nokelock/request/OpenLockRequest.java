/*
 * Builds the open command from the order's password and ends on the lock's open reply. The succeed
 * prefix reports success, and the fail prefix interrupts with the unlock failure.
 */
package com.didi.bike.ble.nokelock.request;

import android.text.TextUtils;

import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.constant.RequestName;
import com.didi.bike.ble.nokelock.config.CommandType;
import com.didi.bike.ble.nokelock.config.NokeLockResponse;
import com.didi.bike.ble.nokelock.mode.PasswordTxCommand;
import com.didi.bike.ble.nokelock.mode.TYPE;
import com.didi.bike.ble.nokelock.mode.TxCommand;

/**
 * Opens the lock with its 6-character password ("open_pwd"). Without a password nothing is sent
 * and the request fails with the key error.
 */
public class OpenLockRequest extends NokeCommandRequest {

    public OpenLockRequest(int requestId) {
        super(requestId);
    }

    @Override
    protected TxCommand createCommand() {
        String password = getArgument().getString("open_pwd");
        // getBytes uses the platform's default charset; for an ASCII password that is one byte per
        // character, six bytes in all.
        return TextUtils.isEmpty(password) ? null : new PasswordTxCommand(TYPE.OPEN_LOCK, password.getBytes());
    }

    @Override
    protected void onReply(String hex) {
        // Replies with neither prefix are ignored, so other notifications leave the request
        // waiting for its own.
        if (hex.startsWith(CommandType.OPEN_LOCK_SUCCEED)) {
            response(BleResponse.SUCCEED);
        } else if (hex.startsWith(CommandType.OPEN_LOCK_FAIL)) {
            interrupt(NokeLockResponse.REQUEST_UNLOCK_FAIL);
        }
    }

    @Override
    protected BleResponse getErrorCode() {
        return NokeLockResponse.REQUEST_UNLOCK_NORESPONSE_FAIL;
    }

    @Override
    protected String getName() {
        return RequestName.OPEN;
    }
}
