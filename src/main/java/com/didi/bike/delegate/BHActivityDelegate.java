package com.didi.bike.delegate;

/**
 * The ebike business's activity delegate.
 */
public class BHActivityDelegate extends RecoveryActivityDelegate {

    public BHActivityDelegate() {
        super("ebike");
    }
}
