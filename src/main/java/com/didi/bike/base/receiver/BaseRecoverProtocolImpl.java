/*
 * Stores the two recovery flags that RecoverProtocol asks for, and leaves both recover actions to
 * subclasses.
 */
package com.didi.bike.base.receiver;

/**
 * Keeps the recovery flags; the business does the recovery.
 */
public abstract class BaseRecoverProtocolImpl implements RecoverProtocol {

    /**
     * Volatile so a flag set on one thread is seen on another; a read followed by a set is still
     * not atomic.
     */
    private volatile boolean shouldDoRecover;
    private volatile boolean didRecover;

    @Override
    public boolean shouldDoRecover() {
        return shouldDoRecover;
    }

    @Override
    public void setShouldDoRecover(boolean shouldDoRecover) {
        this.shouldDoRecover = shouldDoRecover;
    }

    @Override
    public boolean didRecover() {
        return didRecover;
    }

    @Override
    public void setDidRecover(boolean didRecover) {
        this.didRecover = didRecover;
    }
}
