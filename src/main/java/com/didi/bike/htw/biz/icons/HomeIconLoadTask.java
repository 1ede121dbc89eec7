/*
 * Loads one remote image through Glide as a TaskExecutor task and keeps the loaded drawable as its
 * result. TaskExecutor first calls isValid to drop tasks with an empty URL, then execute starts
 * the asynchronous load. When Glide delivers the resource, the drawable is stored before
 * callback.onSuccess runs, so getResult already returns it inside that callback. A failed load
 * reports onFail and leaves the result null.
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

public class HomeIconLoadTask implements TaskExecutor.Task<Drawable> {
    private String url;
    private String tag;
    private Drawable drawable;

    public HomeIconLoadTask(String tag, String url) {
        this.url = url;
        this.tag = tag;
    }

    @Override
    public boolean isValid() {
        // A null or empty URL makes the task invalid, so TaskExecutor.addTask never queues it.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public Drawable getResult() {
        return drawable;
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

                    public void handleResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        LogHelper.d(tag, "resource ready -->" + url);
                        drawable = resource;
                        callback.onSuccess(HomeIconLoadTask.this);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The superclass handler runs first; onFail passes on no exception or
                        // error drawable, so the cause of the failure is only available in this
                        // method.
                        super.onLoadFailed(e, errorDrawable);
                        callback.onFail();
                    }
                });
    }
}
