package com.didi.bike.qr;

/**
 * The host scanner's hook for codes of the "ofo" business (htw and ofo bikes).
 */
public class HTWQrService extends BaseQrService {

    public HTWQrService() {
        super("ofo");
    }
}
