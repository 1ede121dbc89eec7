// Stand-in for the host's file locations (host app not here).
package com.didi.sdk.util;

import android.content.Context;

import com.didi.onecar.base.AppContextHolder;

import java.io.File;

public class DidiFileConfig {
    /** A new file for a photo, in the app's pictures folder. */
    public static File getPhotoOutputFile() {
        Context context = AppContextHolder.getContext();
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "photo");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
