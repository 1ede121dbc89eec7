/*
 * Sends OneKeyShareInfo content through the WX SDK to a chat session or to the moments timeline.
 * share creates the static IWXAPI once and checks that the app is installed and supports the API.
 * It then picks the scene and builds a webpage, text or image message, depending on which of url,
 * content and the three image sources are set. Local images are sent at once through sendMessage.
 * An imageUrl is fetched on a background thread by ImageDownloadTask, whose result is posted to
 * ImageLoadHandler; the handler finishes the message and calls sendMessage. sendMessage stores the
 * callback in WXShareCallbackManager after issuing the request.
 */
package com.didi.bike.services.baseserviceimpl.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.didi.bike.services.baseservice.share.IPlatformShareCallback;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@ServiceProvider(IPlatform.class)
public class WechatPlatform implements IPlatform {

    /**
     * App id used both to create the API object and to register with the WX app.
     */
    public static String APP_KEY = "YOUR_WECHAT_APP_ID";
    /**
     * Instance state set by share and read by sendMessage, including after an asynchronous
     * download has finished.
     */
    private int scene;
    private SharePlatform platform;
    /**
     * Static, so the API object is created with the context of the first share and reused by every
     * later instance.
     */
    public static IWXAPI api;

    private ImageLoadHandler imageHandler;

    @Override
    public void share(Context context, OneKeyShareInfo info, IPlatformShareCallback l) {

        if(api == null){
            api = WXAPIFactory.createWXAPI(context, APP_KEY, false);
        }
        // 将应用的appId注册到微信
        api.registerApp(APP_KEY);

        // 是否有微信应用
        if(!isAppInstalled()){
            if(l != null) l.onError(ErrorCode.ERR_UNINSTALL);
            return;
        }

        // 判断当前版本是否支持发送
        if (!isWXAppSupportAPI()) {
            if(l != null) l.onError(ErrorCode.ERR_UNSUPPORT);
            return;
        }

        // If info.platform is neither WX constant, scene keeps its previous value, 0 on a fresh
        // instance.
        if (info.platform == SharePlatform.WXCHAT_PLATFORM) {
            scene = SendMessageToWX.Req.WXSceneSession;
            platform = SharePlatform.WXCHAT_PLATFORM;
        } else if (info.platform == SharePlatform.WXMOMENTS_PLATFORM) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
            platform = SharePlatform.WXMOMENTS_PLATFORM;
        }

        WXMediaMessage msg = new WXMediaMessage();

        // A non-empty url makes a webpage message; title and content become its title and
        // description, and any image only supplies the thumbnail.
        if(!TextUtils.isEmpty(info.url)){
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = info.url;

            msg.title = info.title;
            msg.description = info.content;

            msg.mediaObject = webpage;

            // The image URL takes precedence over imagePath and imageData; in that case the send
            // happens only after the download finishes.
            if(!TextUtils.isEmpty(info.imageUrl)){
                shareWithImageUrl(msg, info.imageUrl, l);
            }else if(TextUtils.isEmpty(info.imagePath) && info.imageData == null){
                Bitmap imageData = BitmapFactory.decodeResource(context.getResources(), 0);
                // Thumbnails are scaled to fit within 250x250, and scale may recycle the decoded
                // source.
                Bitmap imageBitmap = ShareUtil.scale(imageData, 250, 250, ImageView.ScaleType.CENTER, true);
                msg.setThumbImage(imageBitmap);
                msg.mediaObject = webpage;
                sendMessage(msg, l);
            }else {
                if(!TextUtils.isEmpty(info.imagePath)) {
                    Bitmap imageData = BitmapFactory.decodeFile(info.imagePath);
                    Bitmap imageBitmap = ShareUtil.scale(imageData, 250, 250, ImageView.ScaleType.CENTER, true);
                    msg.setThumbImage(imageBitmap);
                } else if(info.imageData != null) {
                    // imageData is used as the thumbnail without scaling.
                    msg.setThumbImage(info.imageData);
                }

                msg.mediaObject = webpage;
                sendMessage(msg, l);
            }
        } else if(TextUtils.isEmpty(info.imageUrl) && TextUtils.isEmpty(info.imagePath) && info.imageData == null){
            // Without a url or any image, only non-empty content can be shared, as a text message;
            // otherwise the callback gets ERR_COMM.
            if(!TextUtils.isEmpty(info.content)){
                WXTextObject textObj = new WXTextObject();
                textObj.text =  info.content;

                msg.description = info.content;
                msg.mediaObject = textObj;

                sendMessage(msg, l);
            }else{
                if(l != null) l.onError(ErrorCode.ERR_COMM);
            }
        } else {//分享图片

            // Remaining case: no url but at least one image source, which is shared as an image
            // object.
            WXImageObject imgObj = new WXImageObject();
            msg.mediaObject = imgObj;

            // As above, imageUrl wins over imagePath, which in turn wins over imageData.
            if(!TextUtils.isEmpty(info.imageUrl)){
                msg.title = info.title;
                msg.description = info.content;
                shareWithImageUrl(msg, info.imageUrl, l);
            }else if(!TextUtils.isEmpty(info.imagePath) || info.imageData != null){

                if(!TextUtils.isEmpty(info.imagePath)) {
                    imgObj.imagePath = info.imagePath;
                }else if(info.imageData != null) {
                    // The caller's bitmap is recycled after conversion because needRecycle is
                    // true.
                    imgObj.imageData = bmpToByteArray(info.imageData,true);
                }

                msg.title = info.title;
                msg.description = info.content;
                sendMessage(msg, l);
            }
        }
    }

    /**
     * Encodes as PNG, for which the quality argument has no effect, and optionally recycles the
     * bitmap once its bytes are written.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean matchPlatform(String platform) {
        // Accepts both WX names, so one instance serves chat and moments; the scene is chosen
        // later in share.
        return (SharePlatform.WXCHAT_PLATFORM.platformName()).equals(platform) || (SharePlatform.WXMOMENTS_PLATFORM.platformName()).equals(platform);
    }

    /**
     * Bound to the Looper of the thread that ran shareWithImageUrl, since it uses Handler's
     * no-argument constructor, so share must be called on a Looper thread. A what of 0 carries the
     * downloaded bitmap and a what of 1 means the download failed.
     */
    private class ImageLoadHandler extends Handler {

        private  WXMediaMessage msg;

        private  IPlatformShareCallback l;

        private ImageLoadHandler(WXMediaMessage msg, IPlatformShareCallback l) {
            this.msg = msg;
            this.l = l;
        }

        @Override
        public void handleMessage(Message msgWhat) {
            if (msgWhat != null) {
                if (msgWhat.what == 0) {
                    Bitmap bitmap = (Bitmap) msgWhat.obj;

                    WXMediaMessage.IMediaObject mediaObject = msg.mediaObject;
                    if (mediaObject instanceof WXImageObject) {
                        // decodeStream yields null for data it cannot decode; an image message
                        // cannot be sent without data, so the share fails with ERR_COMM.
                        if (bitmap == null) {
                            if (l != null) l.onError(ErrorCode.ERR_COMM);
                            return;
                        }
                        WXImageObject iboj = (WXImageObject) mediaObject;
                        iboj.imageData = bmpToByteArray(bitmap, false);
                    } else if (mediaObject instanceof WXWebpageObject) {
                        // For a webpage the bitmap is only a thumbnail; if it is null, scale
                        // returns null, that is passed as the thumbnail, and the message is still
                        // sent.
                        Bitmap imageBitmap = ShareUtil.scale(bitmap, 250, 250, ImageView.ScaleType.CENTER, true);
                        msg.setThumbImage(imageBitmap);
                    }

                    WechatPlatform.this.sendMessage(msg, l);
                } else if (msgWhat.what == 1) {
                    if (l != null) l.onError(ErrorCode.ERR_COMM);
                }
            }
        }
    }

    private void shareWithImageUrl(WXMediaMessage msg, String imageUrl, IPlatformShareCallback l) {
        // The handler is kept in a field that the download task reads only when it finishes, so
        // the result reaches whichever handler the latest call stored.
        imageHandler = new ImageLoadHandler(msg, l);
        new Thread(new ImageDownloadTask(imageUrl)).start();
    }

    private void sendMessage(WXMediaMessage msg, IPlatformShareCallback l) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current time in milliseconds, for every
        // kind of message.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = this.scene;
        api.sendReq(req);

        // The callback is stored after the request is issued, and each send replaces the one
        // stored before.
        WXShareCallbackManager.getInstance().setPlatformListener(l);
    }

    protected static String buildTransaction(final String type) {
        // A null type yields just the millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Both checks use the static api, so they are only valid after share has created it.
     */
    public  boolean isAppInstalled(){
        return api.isWXAppInstalled();
    }

    protected boolean isWXAppSupportAPI(){
        return api.isWXAppSupportAPI();
    }

    /**
     * Download image
     *
     */
    private class ImageDownloadTask implements Runnable {
        private String url;

        public ImageDownloadTask( String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Message.obtain gives a what of 0 by default; an IOException switches it to 1, and
            // the finally block posts the message either way.
            Message msg = Message.obtain();
            try {
                URL picUrl = new URL(url);
                InputStream in = picUrl.openStream();
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed even when decoding throws.
                    in.close();
                }

                msg.obj = bitmap;
                msg.what = 0;
            } catch (IOException e1) {
                msg.what = 1;
            } finally {
                imageHandler.sendMessage(msg);
            }
        }
    }
}
