/*
 * Holds a command type and an ordered, growable list of payload bytes, with inserts, removals and
 * reads by position.
 */
package com.didi.bike.ble.nokelock.mode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A command type with its payload bytes.
 */
public class Command {

    private final TYPE type;
    private final List<Byte> values = new ArrayList<>();

    public Command(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    public void add(byte value) {
        values.add(value);
    }

    public void add(byte... values) {
        add(this.values.size(), values);
    }

    public void add(int index, byte value) {
        values.add(index, value);
    }

    /**
     * The index moves on after each insert so the bytes keep their order: add(1, a, b) on [x, y]
     * gives [x, a, b, y].
     */
    public void add(int index, byte... values) {
        for (byte value : values) {
            this.values.add(index++, value);
        }
    }

    /**
     * Removes by position, because an int argument selects List.remove(int) here.
     */
    public void remove(int index) {
        values.remove(index);
    }

    public void addAll(Collection<? extends Byte> values) {
        this.values.addAll(values);
    }

    public void clear() {
        values.clear();
    }

    public int size() {
        return values.size();
    }

    public byte get(int index) {
        return values.get(index);
    }

    protected static String formatByte2HexStr(byte value) {
        // Masking gives an int from 0 to 255, so (byte) -1 prints as "FF" and 10 prints as "0A".
        return String.format("%02X", value & 0xFF);
    }
}
