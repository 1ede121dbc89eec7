/*
 * Lock-status query command of type LOCK_STATUS with the two-byte payload 01 01.
 */
package com.didi.bike.ble.nokelock.mode;

public class GetLockStatusTxCommand extends TxCommand {

    public GetLockStatusTxCommand() {
        super(TYPE.LOCK_STATUS);
        add(new byte[]{0x01, 0X01});
    }
}
