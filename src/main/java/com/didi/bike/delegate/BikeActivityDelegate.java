package com.didi.bike.delegate;

/**
 * The "ofo" business's activity delegate (htw and the older ofo code share its recovery flags).
 */
public class BikeActivityDelegate extends RecoveryActivityDelegate {

    public BikeActivityDelegate() {
        super("ofo");
    }
}
