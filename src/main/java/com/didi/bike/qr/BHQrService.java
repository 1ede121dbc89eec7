package com.didi.bike.qr;

/**
 * The host scanner's hook for ebike codes.
 */
public class BHQrService extends BaseQrService {

    public BHQrService() {
        super("ebike");
    }
}
