/*
 * Command of type RESET_LOCK with the two-byte payload 01 01.
 */
package com.didi.bike.ble.nokelock.mode;

public class ResetLockTxCommand extends TxCommand {

    public ResetLockTxCommand() {
        super(TYPE.RESET_LOCK);
        add(new byte[]{0x01, 0X01});
    }
}
