/*
 * Contract for one unlock handler. receiveResult decides whether a scanned string belongs to it,
 * and setContext and setCallback wire it to its host. The remaining methods cover init, unlocking,
 * results and teardown.
 */
package com.didi.bike.components.scannerform.presenter.unlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.app.BusinessContext;

public interface UnlockHandler {

    /**
     * Supplier codes are bit values (0x1, 0x2), while the codes below count up from 0.
     */
    int BIKE_SUPPLIER_NOKE_LOCK = 0x1;
    int BIKE_SUPPLIER_BLUE_GOGO = 0x2;

    int BIKE_OFO = 0;
    int BIKE_BLUE = 1;
    int BIKE_QINGJU = 2;
    int BIKE_ROADBIT = 3;

    int getBikeSupplier();

    String getSid();

    String getNumber();

    String[] getSupportFormats();

    boolean isManualInputEnable();

    boolean checkLogin(Context context);

    boolean isEnable();

    boolean isBluetoothHintEnable();

    boolean receiveResult(String result);

    void setContext(BusinessContext businessContext);

    String genResult(String result);

    void setCallback(UnlockCallback callback);

    void init(Context context, Bundle bundle);

    void tryUnlock(Context context);

    void onAction(int action, int errno);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();

    void handleException(Bundle bundle);
}
