package com.didi.ofo.business.config;

/**
 * Fixed values of the ofo business.
 */
public final class OfoConstant {
    /** The customer service line. */
    public static final String SERVICE_TEL_LINE_NUMBER = "400-000-0000";
    public static final String SERVICE_TEL_LINE_NUMBER_DIALOG_TXT = "Call customer service at " + SERVICE_TEL_LINE_NUMBER + "?";

    private OfoConstant() {
    }
}
