/*
 * Receives each decoded QR code as a plain string through onResult.
 */
package com.didi.bike.services.baseservice.qr;

public interface ResultListener {

    void onResult(String qrCodeStr);

}
