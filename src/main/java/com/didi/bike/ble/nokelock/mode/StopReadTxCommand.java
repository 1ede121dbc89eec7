/*
 * Command of type STOP_READ with the two-byte payload 01 01.
 */
package com.didi.bike.ble.nokelock.mode;

public class StopReadTxCommand extends TxCommand {
    public StopReadTxCommand() {
        super(TYPE.STOP_READ);
        add(new byte[]{0x01, 0X01});
    }
}
