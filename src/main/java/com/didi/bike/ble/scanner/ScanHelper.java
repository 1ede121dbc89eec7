package com.didi.bike.ble.scanner;

/**
 * Holds the one scanner of the process.
 */
public class ScanHelper {

    private static final Scanner scanner = new Scanner();

    public static Scanner getScanner() {
        return scanner;
    }
}
