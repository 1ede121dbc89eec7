// Stand-in for the host's unified pay SDK money text (billing is a service, not rebuilt).
package com.didi.unifiedPay.util;

import java.util.Locale;

public class UnipayTextUtil {
    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
