/*
 * Helpers that resize a bitmap to fit or fill a box while keeping its aspect ratio, and that
 * release a source bitmap.
 */
package com.didi.bike.services.baseserviceimpl.share;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.widget.ImageView;

/**
 * 分享内容工具类
 *
 */
public class ShareUtil {
    /**
     * 等比缩放到指定的大小
     * @param bitmap 原始图片资源
     * @param boxWidth 目标宽度
     * @param boxHeight 目标高度
     * @param scaleType {@link ImageView.ScaleType}
     * @param needRecyleOrigin 是否需要回收原始的那个位图对象
     * @return 缩放后的位图，失败时为null
     */
    public static Bitmap scale(Bitmap bitmap, float boxWidth, float boxHeight, ImageView.ScaleType scaleType, boolean needRecyleOrigin) {
        if (bitmap == null || bitmap.isRecycled()) return null;

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float bitmaprate = bitmapWidth / bitmapHeight;
        float boxrate = boxWidth / boxHeight;
        float scale = 1;

        // CENTER_CROP picks the larger scale so the image covers the box; any other type picks the
        // smaller so it fits inside. Example with a 500x250 bitmap and a 250x250 box: ratio 2
        // exceeds 1, so CENTER_CROP scales by 250/250 = 1 and returns the original, while CENTER
        // scales by 250/500 = 0.5 to give 250x125.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if (bitmaprate > boxrate) { //以高度为准进行比例缩放
                scale = boxHeight / bitmapHeight;
            } else { //以宽度为准进行比例缩放
                scale = boxWidth / bitmapWidth;
            }
        } else {
            if (bitmaprate < boxrate) { //以高度为准进行比例缩放
                scale = boxHeight / bitmapHeight;
            } else { //以宽度为准进行比例缩放
                scale = boxWidth / bitmapWidth;
            }
        }

        // A scale of exactly 1 returns the same object, so the source is never recycled in that
        // case.
        if (scale == 1) return bitmap;

        Bitmap resultBitmap = null;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        try {
            // On failure resultBitmap stays null; the method then returns null and, if asked,
            // still releases the source.
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        }

        //清除旧的位图使用的资源
        if (needRecyleOrigin && bitmap != resultBitmap) {
            clear(bitmap);
        }
        return resultBitmap;
    }

    public static void clear(Bitmap bitmap){
        // Recycles only on SDK versions below 14; on later versions this does nothing.
        if (bitmap != null && Build.VERSION.SDK_INT < 14){
            bitmap.recycle();
        }
    }
}
