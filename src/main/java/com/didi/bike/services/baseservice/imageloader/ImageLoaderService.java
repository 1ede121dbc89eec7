/*
 * Image loading contract: every overload takes a source (path, drawable resource or File) and
 * delivers the resulting Bitmap through a FinishListener instead of returning it.
 */
package com.didi.bike.services.baseservice.imageloader;

import android.support.annotation.DrawableRes;

import com.didi.bike.services.baseservice.Service;

import java.io.File;

public interface ImageLoaderService extends Service{
    void loadImage(String path,FinishListener listener);
    void loadImage(String path, int size, FinishListener listener);
    void loadImage(@DrawableRes int drawableId, FinishListener listener);
    void loadImageInto(String path, FinishListener listener);
    /**
     * Height comes before width here, so callers must not pass width first.
     */
    void loadImage(File file, int height, int width, FinishListener listener);
}
