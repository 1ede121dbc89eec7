/*
 * Reports how a share ended: cancelled, failed with an int error code, or completed.
 */
package com.didi.bike.services.baseservice.share;

public interface IPlatformShareCallback {
    void onCancel();
    void onError(int errorCode);
    void onComplete();
}
