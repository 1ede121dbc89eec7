/*
 * Concrete unlock handler registered as an UnlockHandler under the same alias that getSid returns.
 * It accepts codes in one fixed URL format. It reads the id query parameter as hexadecimal and
 * sends it as a decimal lock number. Supplier 1, lock id 2 and a fixed agreement URL are set, and
 * manual input is off.
 */
package com.didi.bike.htw.unlock;

import android.content.Context;
import android.net.Uri;

import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandler;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ofo", value = UnlockHandler.class)
public class NokeLockUnlockHandler extends NewBikeUnlockHandler {
    private static final String userAgreementUrl = "https://static.example/agreement/index.html?cityid=NaN&lang=zh-CN";

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public String[] getSupportFormats() {
        return new String[] { "https://qr.example/htw" };
    }

    @Override
    public String getNumber() {
        // For example, an id of 1F gives "31". A null result, a missing id or a non-hex id throws
        // inside the try block and yields "0".
        String id = getResult();
        int lockId = 0;
        try {
            Uri uri = Uri.parse(id);
            String lockIdStr = uri.getQueryParameter("id");
            lockId = Integer.parseInt(lockIdStr, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(lockId);
    }

    @Override
    public void tryUnlock(Context context) {
        super.tryUnlock(context);
    }

    @Override
    protected int getLockId() {
        // The parent uses this value in the per-lock user agreement storage key.
        return 2;
    }

    @Override
    protected String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    @Override
    public int getBikeSupplier() {
        return 1;
    }

    @Override
    public boolean receiveResult(String codeResult) {
        return super.receiveResult(codeResult);
    }

    @Override
    public boolean isManualInputEnable() {
        return false;
    }
}
