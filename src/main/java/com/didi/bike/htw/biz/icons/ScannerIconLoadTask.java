/*
 * Loads a remote icon through Glide and pairs it with a caption, giving an IconTextPair as its
 * TaskExecutor result. The task counts as valid only when both the URL and the title are
 * non-empty. On success a new pair holding the loaded drawable and the title is built before the
 * callback's onSuccess, so getResult is already filled when the executor reads it. On failure
 * onFail is reported and getResult stays null.
 */
package com.didi.bike.htw.biz.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.didi.bike.services.baseservice.helper.LogHelper;

public class ScannerIconLoadTask implements TaskExecutor.Task<IconTextPair> {
    private String url;
    private String tag;
    private String title;
    private IconTextPair result;

    public ScannerIconLoadTask(String tag, String url, String title) {
        this.url = url;
        this.tag = tag;
        this.title = title;
    }

    @Override
    public boolean isValid() {
        // Both values must be non-empty, so a blank caption drops the task even when an image URL
        // exists.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title);
    }

    @Override
    public IconTextPair getResult() {
        return result;
    }

    @Override
    public void execute(Context context, final TaskExecutor.TaskCallback callback) {
        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                        handleResource(resource, glideAnimation);
                    }

                    public void handleResource(GlideDrawable drawalbe, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        LogHelper.d(tag, "resource ready -->" + url);
                        // A fresh pair is built for each successful load, so a pair handed out by
                        // an earlier run is replaced rather than changed.
                        result = new IconTextPair();
                        result.drawalbe = drawalbe;
                        result.title = title;
                        callback.onSuccess(ScannerIconLoadTask.this);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        callback.onFail();
                    }
                });
    }
}
