/*
 * Battery query command of type GET_BATTERY with the two-byte payload 01 01.
 */
package com.didi.bike.ble.nokelock.mode;

public class BatteryTxCommand extends TxCommand {

    public BatteryTxCommand() {
        super(TYPE.GET_BATTERY);
        add(new byte[]{0x01, 0X01});
    }
}
