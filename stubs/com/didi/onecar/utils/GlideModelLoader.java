// Stand-in for the host's Glide loader of image URLs (host app not here).
package com.didi.onecar.utils;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class GlideModelLoader implements StreamModelLoader<GlideUrl> {
    public GlideModelLoader(Context context) {
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new HttpUrlFetcher(model);
    }
}
