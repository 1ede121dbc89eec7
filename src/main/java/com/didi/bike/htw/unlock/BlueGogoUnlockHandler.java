/*
 * Unlock handler registered through HMProvider as an UnlockHandler under the alias "ofo",
 * accepting scan results that carry one fixed URL prefix. The bike number is the result with that
 * prefix removed. It turns off manual input, always reports enabled, and gives
 * NewBikeUnlockHandler fixed supplier and lock id values plus the agreement URL.
 */
package com.didi.bike.htw.unlock;

import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandler;
import com.quavinex.anno.HMProvider;

@HMProvider(value = UnlockHandler.class, alias = "ofo")
public class BlueGogoUnlockHandler extends NewBikeUnlockHandler {

    public static final String BLUEGOGO_PREFIX = "https://www.bikeqr.example/qrcode.html?no=";

    private static final String USER_AGREEMENT_URL = "https://static.example/agreement/index.html?cityid=NaN&lang=zh-CN";

    @Override
    public String[] getSupportFormats() {
        return new String[]{BLUEGOGO_PREFIX};
    }

    @Override
    public String getNumber() {
        // replace strips every occurrence of the prefix, not just a leading one; a result made of
        // the prefix followed by 123 yields 123.
        return getResult().replace(BLUEGOGO_PREFIX, "");
    }

    @Override
    public int getBikeSupplier() {
        return 2;
    }

    @Override
    public boolean receiveResult(String s) {
        return super.receiveResult(s);
    }

    @Override
    public boolean isManualInputEnable() {
        return false;
    }

    @Override
    protected int getLockId() {
        return 1;
    }

    @Override
    protected String getUserAgreementUrl() {
        return USER_AGREEMENT_URL;
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
