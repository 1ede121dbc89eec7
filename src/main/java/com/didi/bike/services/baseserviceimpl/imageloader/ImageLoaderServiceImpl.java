/*
 * Turns paths, files and resource ids into bitmaps through Glide; each public overload picks the
 * target size and hands its request to load. attachContext must run before any load, since every
 * request starts from Glide.with on the stored context.
 */
package com.didi.bike.services.baseserviceimpl.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.didi.bike.services.baseservice.imageloader.FinishListener;
import com.didi.bike.services.baseservice.imageloader.ImageLoaderService;

import java.io.File;

/**
 * Loads images with Glide into bitmaps; the listener is called on the main thread once the image
 * is ready, and not at all when loading fails.
 */
public class ImageLoaderServiceImpl implements ImageLoaderService {

    private Context context;

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String path, FinishListener listener) {
        // SIZE_ORIGINAL asks Glide for the image at its own dimensions.
        load(Glide.with(context).load(path).asBitmap(), Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, listener);
    }

    @Override
    public void loadImage(String path, int size, FinishListener listener) {
        // size serves as both target width and height, e.g. 200 gives a 200 by 200 target.
        load(Glide.with(context).load(path).asBitmap(), size, size, listener);
    }

    @Override
    public void loadImage(int drawableId, FinishListener listener) {
        load(Glide.with(context).load(drawableId).asBitmap(), Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, listener);
    }

    @Override
    public void loadImageInto(String path, FinishListener listener) {
        // The same as loadImage(path, listener); nothing is bound to a view.
        loadImage(path, listener);
    }

    @Override
    public void loadImage(File file, int height, int width, FinishListener listener) {
        // The parameters arrive as height then width, but load takes width first, hence the
        // swapped order here.
        load(Glide.with(context).load(file).asBitmap(), width, height, listener);
    }

    private void load(BitmapTypeRequest<?> request, int width, int height, final FinishListener listener) {
        // The width and height given to the target are the size Glide is asked to deliver the
        // bitmap at.
        request.into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onFinish(resource);
            }
        });
    }
}
