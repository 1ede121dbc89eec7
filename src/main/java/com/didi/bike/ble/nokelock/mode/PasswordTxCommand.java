/*
 * Command of any given type whose payload is 0x06 followed by the password bytes.
 */
package com.didi.bike.ble.nokelock.mode;

public class PasswordTxCommand extends TxCommand {


    public PasswordTxCommand(TYPE type, byte[] passwd) {
        super(type);
        add(0, (byte) 0x06);
        add(passwd);
    }
}
