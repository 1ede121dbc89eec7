/*
 * Token request command whose frame holds the two type bytes and the 01 01 payload, then random
 * padding up to 16 bytes. Unlike TxCommand it never appends stored token bytes.
 */
package com.didi.bike.ble.nokelock.mode;

import java.util.Random;

/**
 * token获取指令
 */
public class GetTokenTxCommand extends TxCommand {

    private Random random = new Random();

    public GetTokenTxCommand() {
        super(TYPE.GET_TOKEN);
        add(new byte[]{0x01, 0X01});
    }

    @Override
    public String generateString() {
        StringBuilder builder = new StringBuilder();
        int value = getType().getValue();
        builder.append(formatByte2HexStr((byte) ((value >> 8 & 0xFF) & 0xFF)));
        builder.append(formatByte2HexStr((byte) (value & 0xFF)));
        for (int i = 0; i < size(); i++) {
            builder.append(formatByte2HexStr(get(i)));
        }
        StringBuilder builder2 = new StringBuilder();
        // Padding starts after the 4 bytes already written (8 hex digits divided by 2), so 12
        // random bytes, each 0 to 126, fill the 16-byte frame.
        for (int j = builder.length() / 2; j < 16; j++) {
            builder2.append(formatByte2HexStr((byte) random.nextInt(0x7F)));
        }
        builder.append(builder2.toString());
        return builder.toString();
    }

}
