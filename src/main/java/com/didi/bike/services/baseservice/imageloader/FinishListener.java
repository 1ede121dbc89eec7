/*
 * Hands the Bitmap produced by an image load back to the requester.
 */
package com.didi.bike.services.baseservice.imageloader;

import android.graphics.Bitmap;

public interface FinishListener {
    void onFinish(Bitmap bitmap);
}
