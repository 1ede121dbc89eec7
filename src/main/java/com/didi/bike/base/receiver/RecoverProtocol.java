package com.didi.bike.base.receiver;

import android.content.Intent;

import com.didi.sdk.app.BusinessContext;

/**
 * A business's recovery of an unfinished order, found by its sid; it also keeps whether a
 * recovery is due and whether one was done.
 */
public interface RecoverProtocol {

    void doRecover(BusinessContext businessContext, Intent intent);

    void doHistoryRecover(BusinessContext businessContext, Intent intent);

    boolean shouldDoRecover();

    void setShouldDoRecover(boolean shouldDoRecover);

    boolean didRecover();

    void setDidRecover(boolean didRecover);
}
