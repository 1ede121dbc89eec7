/*
 * Command of type RESET_AQ with the two-byte payload 01 01.
 */
package com.didi.bike.ble.nokelock.mode;

public class ResetAQTxCommand extends TxCommand {

    public ResetAQTxCommand() {
        super(TYPE.RESET_AQ);
        add(new byte[]{0x01, 0X01});
    }
}
