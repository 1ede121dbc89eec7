/*
 * Uploads the device's push identifiers, together with login, location and device details, to a
 * collector endpoint, and separately reports a push message's state to a server. upload starts one
 * background HandlerThread on first use, keeps it for every later call, and posts collectPushIds
 * to it so the parameters are gathered off the caller's thread. The RPC callbacks are declared to
 * run on the main thread and only log the outcome. uploadBackToServer builds a small request on
 * the caller's thread and does not use the background handler.
 */
package com.didi.bike.ebike.template.home;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.didi.one.login.LoginFacade;
import com.didi.sdk.Constant;
import com.didi.sdk.common.DDRpcServiceHelper;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.Location;
import com.didi.sdk.push.PushConfig;
import com.didi.sdk.push.http.PushServerProtocol;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.util.CommonParamsUtil;
import com.didi.sdk.util.MD5;
import com.didi.sdk.util.SUUIDHelper;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.Utils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * upload user's pushid
 */

public class UploadPushId {
    private static Handler handler;

    /**
     * Synchronized so that two first calls at once create only one thread and handler; the thread
     * is never quit and serves every later upload.
     */
    public static synchronized void upload(final Context context) {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("uploadPushId");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                collectPushIds(context);
            }
        });
    }

    public static String BASE_URL = "http://api.service.example/api/v2/";
    /**
     * Builds one flat parameter map that the RPC interface sends as query parameters; every value
     * is either a string or a number.
     */
    private static void collectPushIds(final Context context) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", LoginFacade.getToken());
        param.put("phone", LoginFacade.getPhone());
        // "cid" carries the push id stored under "getui_key", and "brand_id" further down carries
        // the one stored under "xiaomi_key".
        param.put("cid", PushConfig.getPushId(context, "getui_key"));
        DIDILocation lastLocation = Location.getLastKnownLocation(context);
        Logger.easylog("UploadPushId", "upload() xiai mi id: " + PushConfig.getPushId(context, "xiaomi_key"));
        Logger.easylog("UploadPushId", "upload() getui mi id: " + PushConfig.getPushId(context, "getui_key"));
        if (lastLocation == null) {
            // no known location: fall back to fixed default coordinates
            param.put("lat", "39.995008");
            param.put("lng", "116.279297");
            param.put("userlat", "39.995008");
            param.put("userlng", "116.279297");
        } else {
            // Concatenating with "" turns each double into its decimal string, and the same
            // coordinates fill both the lat/lng and userlat/userlng pairs.
            param.put("lat", "" + lastLocation.getLatitude());
            param.put("lng", "" + lastLocation.getLongitude());
            param.put("userlat", "" + lastLocation.getLatitude());
            param.put("userlng", "" + lastLocation.getLongitude());
        }
        param.put("brand_id", PushConfig.getPushId(context, "xiaomi_key"));
        param.put("brand", Build.BRAND);
        param.put("vcode", "" + SystemUtil.getVersionCode());
        param.put("dviceid", SecurityUtil.getDeviceId());
        param.put("appversion", Utils.getCurrentVersion(context));
        param.put("model", Utils.getModel());
        param.put("os", Build.VERSION.RELEASE);
        param.put("imei", SystemUtil.getIMEI());
        param.put("suuid", SUUIDHelper.getDiDiSUUID());
        param.put("channel", SystemUtil.getChannelId());
        param.put("datatype", "1");
        param.put("sig", "");
        // The value is "test" followed by the lowercase MD5 hex of the SUUID joined with
        // Constant.SIGN_KEY.
        param.put("cancel", "test" + MD5.toMD5(SUUIDHelper.getDiDiSUUID() + Constant.SIGN_KEY).toLowerCase());
        param.put("pixels", Constant.SCREEN_PIXELS);
        param.put("mac", SystemUtil.getMacSerialno());
        param.put("cpu", SystemUtil.getCPUSerialno());
        param.put("android_id", SystemUtil.getAndroidID());
        param.put("uuid", SecurityUtil.getUUID());
        param.put("networkType", SystemUtil.getNetworkType());
        param.put("app_type", 1);
        CommonParamsUtil.addCommonParam(param, context);

        // The base URL comes from the "bike.push.url" system property, with a built-in default
        // when the property is unset, and "/server/idcollector" is appended to it; the method's
        // "/p_cidcollector" path is added to that base.
        final AddPushService service = DDRpcServiceHelper.getRpcServiceFactory().newRpcService(AddPushService.class,
                System.getProperty("bike.push.url", "https://203.0.113.10:8080") + "/server/idcollector");

        service.collectCid(param, new RpcService.Callback<String>() {

            @Override
            public void onSuccess(String data) {
                logUploadSuccess(data);
            }

            @Override
            public void onFailure(IOException e) {
                Log.d("pushupload", "fail() called with: ");
            }

            private void logUploadSuccess(String data) {
                try {
                    // Re-encodes the response with the platform charset and decodes it as UTF-8
                    // only for logging; Java requires every platform to support UTF-8, so the
                    // catch is not expected to run.
                    Log.d("pushupload", "onSuccess() called with: " + "data = [" + new String(data.getBytes(), "utf-8") + "]");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Path("")
    public interface AddPushService extends RpcService {
        @Serialization(GsonSerializer.class)
        @Deserialization(StringDeserializer.class)
        @Get
        @Path("/p_cidcollector")
        void collectCid(@QueryParameter("") HashMap<String, Object> request,
                        @TargetThread(ThreadType.MAIN) Callback<String> callback);
    }

    /**
     * Sends only "p_id", "state" and the common parameters; nothing is done on the response apart
     * from logging.
     */
    public static void uploadBackToServer(final Context context, final int state, final String id, final String serverUrl) {
        Log.d("pushupload", "uploadBackToServer params state = " + state + " id = " + id);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("p_id", id);
        requestParams.put("state", state);
        CommonParamsUtil.addCommonParam(requestParams, context);
        // A null or empty serverUrl falls back to PushServerProtocol.URL; for example, passing ""
        // sends the request to that default address.
        String url = TextUtils.isEmpty(serverUrl) ? PushServerProtocol.URL : serverUrl;
        final PushServerProtocol.UploadBackToServerService service = DDRpcServiceHelper.getRpcServiceFactory().newRpcService(PushServerProtocol.UploadBackToServerService.class, url);
        service.uploadBackToServer(requestParams, new RpcService.Callback<String>() {

            @Override
            public void onSuccess(String response) {
                logUploadBackResult(response);
            }

            private void logUploadBackResult(String response) {
                Log.d("pushupload", "uploadBackToServer onSuccess() result = " + response);
            }

            @Override
            public void onFailure(IOException e) {
                Log.d("pushupload","uploadBackToServer fail");
            }

        });
    }

}
