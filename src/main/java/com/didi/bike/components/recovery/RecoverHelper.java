/*
 * Contract for running a recovery or a history recovery from an intent, with a failure callback
 * and two integer type constants.
 */
package com.didi.bike.components.recovery;

import android.content.Intent;

import com.didi.sdk.app.BusinessContext;

public abstract interface RecoverHelper {
    void doRecovery(BusinessContext businessContext, Intent intent);

    void notifyRecoverFail();

    void doHistoryRecovery(BusinessContext businessContext, Intent intent);

    int BIKE_TYPE_HTW = 2600;
    int BIKE_TYPE_OFO = 2601;
}
