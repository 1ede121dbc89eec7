/*
 * Uploads an image chosen by content Uri to a fixed endpoint and reports the stored key through an
 * HttpCallback. upload wraps its arguments in an UploadTask and runs it at once, which calls
 * doUpload. doUpload reads the image through encodeUriToBase64, optionally re-encoding it as JPEG
 * in compressToBase64. It wraps the result as a data URI in an ImageBody together with the user
 * id, posts it as JSON, and parses the reply into a SuccessResult. Success and failure are both
 * delivered to the callback on the UI thread. saveScaledImage separately downsamples an image into
 * a file and reports the outcome as a numeric code.
 */
package com.didi.bike.components.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.http.Callback;
import com.didi.bike.services.baseservice.http.HttpService;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.utils.JsonUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.omega.sdk.common.threadpool.ThreadTaskObject;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUploader {

    private ThreadTaskObject uploadTask;
    public static final String URL = "https://star.bikeapp.example/upload/img.node";
    /**
     * Log tag used by compressToBase64 and saveScaledImage.
     */
    private String tag = ImageUploader.class.getSimpleName();

    /**
     * Request payload that doUpload serializes to JSON; imgData carries a data-URI string built
     * from the encoded image, and doUpload overwrites keyName with the user id.
     */
    public class ImageBody {
        @SerializedName("keyName")
        public String keyName = "";
        @SerializedName("needPrivate")
        public boolean needPrivate = true;
        @SerializedName("imgData")
        public Object imgData;
    }

    /**
     * Reply shape parsed in onSuccess; only a reply with success true and a non-empty key counts
     * as a successful upload.
     */
    public class SuccessResult {
        @SerializedName("success")
        public boolean success = true;
        @SerializedName("url")
        public String url = "";
        @SerializedName("key")
        public String key = "";
    }

    public ImageUploader() {

    }

    /**
     * UploadTask.run is called directly rather than handed to a pool, so reading and encoding the
     * image happen on the calling thread before this method returns.
     */
    public void upload(Context context, Uri uri, HttpCallback<String> callback, boolean compress) {
        new UploadTask(context, uri, callback, compress).run();
    }

    private void doUpload(Context context, Uri uri, final HttpCallback<String> callback, boolean compress) {
        final HttpService httpService = (HttpService) ServiceManager.getInstance().getService(context, HttpService.class);
        PassportService passportService = (PassportService) ServiceManager.getInstance().getService(context, PassportService.class);
        ImageBody imageBody = new ImageBody();
        imageBody.keyName = passportService.getUid();
        // If encoding fails, the empty string is still sent with the prefix, so the body holds a
        // data URI with no image bytes.
        imageBody.imgData = "data:image/jpeg;base64," + encodeUriToBase64(context, uri, compress);

        final List<Pair<String, String>> httpHeaders = new ArrayList<>();
        httpHeaders.add(new Pair<String, String>("Referer", "http://www.bikeapp.example"));

        // Despite its name, response holds the request body here: the JSON form of imageBody.
        final String response = JsonUtil.jsonFromObject(imageBody);
        httpService.performHttpRequest(URL, response, httpHeaders, new Callback() {
            @Override
            public void onSuccess(final String response) {
                // A null callback skips parsing entirely; parsing happens before posting, and only
                // the callback calls are moved to the UI thread.
                if (callback != null) {
                    final SuccessResult result = (SuccessResult) JsonUtil.objectFromJson(response, SuccessResult.class);
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.success && !TextUtils.isEmpty(result.key)) {
                                callback.onSuccess(result.key);
                            } else {
                                // The failure code here is always -1 and the raw reply text is the
                                // message, e.g. a reply {"success":false} becomes onFail(-1, that
                                // JSON).
                                callback.onFail(-1, response);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(final String reason) {
                // Transport failures also report -1 with the service's reason string; here the
                // null check on callback happens inside the posted runnable.
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail(-1, reason);
                        }
                    }
                });
            }
        });
    }

    /**
     * 用Base64编码把图片转为String
     */
    private String encodeUriToBase64(Context context, Uri uri, boolean compress) {
        // The Uri is opened through the content resolver, and the stream is closed in finally on
        // every path; any open or read failure is printed and yields an empty string.
        InputStream imageStream = null;
        try {
            imageStream = context.getContentResolver().openInputStream(uri);
            if (compress) {
                return compressToBase64(imageStream, 75);
            } else {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int readLen;
                // Copies raw bytes in 1 KB chunks until read returns -1 at end of stream, so the
                // source file's bytes are encoded unchanged, whatever their format.
                while ((readLen = imageStream.read(buffer)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, readLen);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                return Base64.encodeToString(byteArray, Base64.DEFAULT);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 压缩bitmap图片
     *
     * @param quality 0~100
     */
    private String compressToBase64(final InputStream imageStream, final int quality) {
        // decodeStream returns null for data it can't decode; bm.compress then throws, and the
        // catch of Exception turns that into an empty string, as with any other failure.
        final Bitmap bm = BitmapFactory.decodeStream(imageStream);
        ByteArrayOutputStream bao = null;
        try {
            bao = new ByteArrayOutputStream();
            // Re-encodes the decoded pixels as JPEG at the given quality (75 from
            // encodeUriToBase64), so upload size depends on pixel count and quality rather than on
            // the source file.
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bao);
            bao.flush();
            bao.close();
            final byte[] ba = bao.toByteArray();
            return Base64.encodeToString(ba, Base64.DEFAULT);
        } catch (IOException ioe) {
            LogHelper.d(tag, ioe.toString());
        } catch (Exception ioe) {
            LogHelper.d(tag, ioe.toString());
        }
        return "";
    }

    /**
     * Bundles upload's arguments so doUpload can run as a ThreadTaskObject; run only forwards
     * them.
     */
    private class UploadTask extends ThreadTaskObject {
        private Context context;
        private Uri uri;
        private HttpCallback<String> callback;
        boolean compress;

        public UploadTask(Context context, Uri uri, HttpCallback<String> callback, boolean compress) {
            this.callback = callback;
            this.context = context;
            this.uri = uri;
            this.compress = compress;
        }

        @Override
        public void run() {
            doUpload(context, uri, callback, compress);
        }
    }

    /**
     * 保存压缩后的图片
     */
    private int saveScaledImage(final Context context, final File file, final Uri fileUri, int reqWidth, int reqHeight) {
        // Returns 0 on any failure, 1 when no scaling is needed, and 2 when a downsampled JPEG of
        // at least 100 bytes was written to file. The first pass decodes only the bounds; the
        // second decodes at inSampleSize. Any exception is caught and returns 0, including
        // division by zero when a requested size is 0 and the image is larger than the request.
        Bitmap bitmap;
        try {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(fileUri), null, opts);
            // Swaps the requested sizes when image and request differ in orientation, e.g. a
            // 3000x4000 portrait photo with a 1280x960 request is compared against 960x1280.
            if (opts.outHeight > opts.outWidth && reqHeight < reqWidth
                    || opts.outHeight < opts.outWidth && reqHeight > reqWidth) {
                int tempReq = reqWidth;
                reqWidth = reqHeight;
                reqHeight = tempReq;
            }
            // Only images larger than the request in both dimensions are sampled. For 4000x3000
            // against 1280x960 the integer quotients are 3000/960 = 3 and 4000/1280 = 3, so
            // inSampleSize is 3; Math.round receives an already truncated int.
            if (opts.outHeight > reqHeight && opts.outWidth > reqWidth) {
                final int heightRatio = Math.round(opts.outHeight / reqHeight);
                final int widthRatio = Math.round(opts.outWidth / reqWidth);
                opts.inSampleSize = Math.max(heightRatio, widthRatio);
                // A ratio of 1 means sampling would not shrink the image, so nothing is written.
                if (opts.inSampleSize == 1) {
                    return 1;
                }
                opts.inJustDecodeBounds = false;
                LogHelper.i(tag, "opts.inSampleSize->" + opts.inSampleSize);
                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(fileUri), null, opts);
                if (bitmap == null) {
                    return 0;
                } else {
                    // Writes the sampled bitmap as JPEG at quality 90 into file, then frees its
                    // pixels with recycle.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, context.getContentResolver().openOutputStream(Uri.fromFile(file)));
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    LogHelper.i(tag, "outPutFile->" + file.getAbsolutePath() + ",outPutFile.length->" + file.length());
                    // An output that is missing or under 100 bytes counts as a failed write.
                    if (!file.exists() || file.length() < 100) {
                        return 0;
                    } else {
                        return 2;
                    }
                }
            }
            // Reached when the image fits the request in at least one dimension.
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
