/*
 * Receives raw messages from one push channel for one topic, turns each into a message type and a
 * JSON payload, and hands them on. pushBody decodes the data by channel type: plain JSON bytes, or
 * a Wire-encoded BhPushMsg for TENCENT_PUSH. It then reads url, content and title from the JSON,
 * plus msg_type when the channel gave none. After that it may show a local notification and calls
 * the PushDispatch given at construction. For XIAOMI_PUSH it skips that notification and starts
 * NotificationIntentService with the url instead. pushType and topic are returned to the push
 * manager so it can route messages to this instance.
 */
package com.didi.bike.services.baseserviceimpl.push;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didi.bike.ebike.data.proto.BhPushMsg;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.notification.NotificationData;
import com.didi.bike.services.baseservice.notification.NotificationService;
import com.didi.bike.services.baseserviceimpl.notification.NotificationIntentService;
import com.didi.bike.utils.JsonUtil;
import com.didi.sdk.push.manager.DPushBody;
import com.didi.sdk.push.manager.DPushLisenter;
import com.didi.sdk.push.manager.DPushType;
import com.squareup.wire.Wire;

import java.util.HashMap;

/**
 * 定义push之间的交互
 */
public class BHPushListener implements DPushLisenter{
    /**
     * Callback that receives each decoded message; PushServiceImpl implements it to fan messages
     * out to its listeners.
     */
    public interface PushDispatch{
        void dispatchPush(int msgType, String topic, String payload);
    }

    private static final String TAG = BHPushListener.class.getSimpleName();

    private static final String URL_KEY = "url";
    private static final String CONTENT_KEY = "content";
    private static final String TITLE_KEY = "title";
    private static final String MSG_TYPE_KEY = "msg_type";
    /**
     * Together with MILLION_DIVISOR this isolates the ten-thousands digits below a million of the
     * message type; see isNoticeMessage below.
     */
    private static final int TEN_THOUSAND_DIVISOR = 10000;
    private static final int MILLION_DIVISOR = 1000000;

    private DPushType pushType;
    private Context context;
    private PushDispatch pushDispatch;
    private String topic;


    public BHPushListener(DPushType pushType, Context context, PushDispatch pushDispatch, String topic) {
        this.pushType = pushType;
        this.context = context;
        this.pushDispatch = pushDispatch;
        this.topic = topic;
    }

    @Override
    public DPushType pushType() {
        return pushType;
    }

    @Override
    public void pushBody(DPushBody body) {
        try {
            String jsonMsg = null;
            Integer msgType = null;
            // Set only for XIAOMI_PUSH; it suppresses the local notification and triggers the
            // service start further down.
            boolean handleProtocol = false;

            if (pushType == DPushType.GEITUI_PUSH) {
                // Decoded with the platform default charset; the bytes are expected to be JSON.
                jsonMsg = new String(body.getData());
                LogHelper.d(TAG, "onReceive getui push = :" + jsonMsg + " topic = " + topic);

            } else if (pushType == DPushType.TENCENT_PUSH) {
                // TENCENT_PUSH data is a Wire protobuf, so msg_type comes from the message itself
                // and the JSON payload from msg_content.
                BhPushMsg hellobikePush = new Wire().parseFrom(body.getData(), BhPushMsg.class);
                msgType = hellobikePush.msg_type;
                jsonMsg = hellobikePush.msg_content;
                LogHelper.d(TAG, "onReceive tencent push = type:" + hellobikePush.msg_type + " content:" + hellobikePush.msg_content + " topic = " + topic);

            } else if (pushType == DPushType.XIAOMI_PUSH) {
                handleProtocol = true;
                jsonMsg = new String(body.getData());
                LogHelper.d(TAG, "onReceive xiaomi push = :" + jsonMsg + " topic = " + topic);
            }

            // Stays null for any other channel type, so such messages are ignored.
            if (jsonMsg != null) {
                Object url;
                String content, title;
                HashMap<String, Object> objectFromJson = JsonUtil.objectFromJson(jsonMsg, HashMap.class);
                url = objectFromJson.get(URL_KEY);
                // These casts throw if a field is not a string; the outer catch then logs the
                // message and drops it without dispatch.
                content = (String) objectFromJson.get(CONTENT_KEY);
                title = (String) objectFromJson.get(TITLE_KEY);
                if (msgType == null) {
                    // JSON numbers may parse as doubles, so the value goes through a string and a
                    // double, e.g. 1100001.0 becomes 1100001. A missing msg_type gives the string
                    // "null", which throws and lands in the catch below.
                    msgType = (int) Double.parseDouble(String.valueOf(objectFromJson.get(MSG_TYPE_KEY)));
                }
                // 消息类型的万位段为10时表示需要弹出通知
                boolean isNoticeMessage = (msgType % MILLION_DIVISOR / TEN_THOUSAND_DIVISOR) == 10;
                // Worked example: 1100001 % 1000000 = 100001, and 100001 / 10000 = 10, so a
                // notification is shown if content is non-empty; 2050003 gives 5 and shows none.
                if (isNoticeMessage && !TextUtils.isEmpty(content) && !handleProtocol) {
                    showPushNotification(context, title, content, (String)url);
                }

                // Dispatch happens for every decoded message, whether or not a notification was
                // shown.
                if(pushDispatch != null){
                    pushDispatch.dispatchPush(msgType, topic, jsonMsg);
                }

                /**
                 * 判断如果是小米push，则发送出去由NotificationIntentService处理
                 */
                if (handleProtocol) {
                    // Only the url is passed on; title and content are not sent to the service.
                    Intent intent = new Intent(context, NotificationIntentService.class);
                    intent.putExtra(URL_KEY, (String) url);
                    context.startService(intent);
                }
            }

        } catch(Throwable e){
            // Any failure, from decoding to dispatch, is logged as a warning and swallowed, so no
            // exception leaves pushBody.
            LogHelper.w(TAG, e.toString());
        }
    }

    /**
     * Builds a notification with a fixed id and a tag taken from elapsedRealtime, which differs
     * between calls, then shows it through the NotificationService obtained from ServiceManager.
     */
    private void showPushNotification(Context context, String title, String content,String url){
        NotificationData notificationData = new NotificationData.Builder()
                .linkUrl(url)
                .notificationId(50331648)
                .content(content)
                .title(title)
                .tag("" + SystemClock.elapsedRealtime())
                .builder();
        NotificationService notificationService = ServiceManager.getInstance().getService(context, NotificationService.class);
        notificationService.showNotification(notificationData);
    }

    @Override
    public String topic() {
        return topic;
    }
}
