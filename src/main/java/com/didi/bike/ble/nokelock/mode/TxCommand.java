/*
 * Base outgoing command that turns its type and byte payload into a hex frame. generateString
 * writes the 16-bit type with the high byte first, then the payload, then four token bytes from
 * GlobalParameterUtils, then random padding up to 16 bytes. Subclasses only choose the type and
 * payload in their constructors.
 */
package com.didi.bike.ble.nokelock.mode;

import com.didi.bike.ble.nokelock.utils.GlobalParameterUtils;

import java.util.Collection;
import java.util.Random;

/**
 * 命令
 */
public class TxCommand extends Command {

    private Random random = new Random();

    public TxCommand(TYPE type) {
        super(type);
    }

    @Override
    public void add(byte value) {
        super.add(value);
    }

    @Override
    public void add(byte... values) {
        super.add(values);
    }

    @Override
    public void add(int index, byte value) {
        super.add(index, value);
    }

    @Override
    public void add(int index, byte... values) {
        super.add(index, values);
    }

    @Override
    public void remove(int index) {
        super.remove(index);
    }

    @Override
    public void addAll(Collection<? extends Byte> values) {
        super.addAll(values);
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * 发送指令转换方法
     */
    public String generateString() {
        StringBuilder builder = new StringBuilder();
        int value = getType().getValue();
        builder.append(formatByte2HexStr((byte) ((value >> 8 & 0xFF) & 0xFF)));
        builder.append(formatByte2HexStr((byte) (value & 0xFF)));
        for (int i = 0; i < size(); i++) {
            builder.append(formatByte2HexStr(get(i)));
        }
        // When the token is null or shorter than four bytes, no token bytes are written; a
        // broadcast is sent instead, and the padding fills the gap.
        if (GlobalParameterUtils.getInstance().getToken() != null && GlobalParameterUtils.getInstance().getToken().length >= 4) {
            for (int j = 0; j < 4; j++)
                builder.append(formatByte2HexStr(GlobalParameterUtils.getInstance().getToken()[j]));
        } else {
            GlobalParameterUtils.getInstance().sendBroadcast("com.sunshine.blelibrary.config.BLE_DATA", "");
        }
        StringBuilder builder2 = new StringBuilder();
        // Example: a 2-byte payload gives 2+2+4 = 8 bytes, so 8 random bytes are added. A frame
        // already past 16 bytes gets no padding.
        for (int j = builder.length() / 2; j < 16; j++) {
            builder2.append(formatByte2HexStr((byte) random.nextInt(0x7F)));
        }
        builder.append(builder2.toString());
        return builder.toString();
    }

    @Override
    public String toString() {
        return "TxCommand [generateString()=" + generateString() + "]";
    }

}
