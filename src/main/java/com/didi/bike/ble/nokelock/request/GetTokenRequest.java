/*
 * Sends the token command and waits for the lock's token reply, storing the token globally before
 * reporting success.
 */
package com.didi.bike.ble.nokelock.request;

import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.constant.RequestName;
import com.didi.bike.ble.nokelock.config.NokeLockResponse;
import com.didi.bike.ble.nokelock.mode.GetTokenTxCommand;
import com.didi.bike.ble.nokelock.mode.TxCommand;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.ble.nokelock.utils.GlobalParameterUtils;

/**
 * Asks the lock for the session token. Reply "0602", a length byte, then the 4-byte token, which
 * every later command carries.
 */
public class GetTokenRequest extends NokeCommandRequest {

    private static final String TOKEN_REPLY = "0602";

    public GetTokenRequest(int requestId) {
        super(requestId);
    }

    @Override
    protected TxCommand createCommand() {
        return new GetTokenTxCommand();
    }

    @Override
    protected void onReply(String hex) {
        // Any other reply is ignored, and the request keeps waiting.
        if (hex.startsWith(TOKEN_REPLY)) {
            // Characters 6 to 14 skip the 4-character type and the 2-character length: "0602" +
            // "04" + "A1B2C3D4" yields the bytes A1 B2 C3 D4.
            GlobalParameterUtils.getInstance().setToken(ConvertUtils.hexString2Bytes(hex.substring(6, 14)));
            response(BleResponse.SUCCEED);
        }
    }

    @Override
    protected BleResponse getErrorCode() {
        return NokeLockResponse.REQUEST_GET_TOKEN_FAIL;
    }

    @Override
    protected String getName() {
        return RequestName.TOKEN;
    }
}
