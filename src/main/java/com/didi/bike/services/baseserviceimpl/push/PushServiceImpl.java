/*
 * Bridges the push channels to the app's PushListeners. init registers a BHPushListener for each
 * of the three channel types on each of two topics, six in all, and each one calls back into
 * dispatchPush. dispatchPush delivers the payload to every registered listener whose message type
 * and topic both match. attachContext must run before init, because each BHPushListener keeps the
 * context it was built with.
 */
package com.didi.bike.services.baseserviceimpl.push;

import android.content.Context;

import com.didi.bike.services.baseservice.push.BHPushService;
import com.didi.bike.services.baseservice.push.PushListener;
import com.didi.sdk.push.manager.DPushManager;
import com.didi.sdk.push.manager.DPushType;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 为各推送通道注册监听，并按消息类型和topic把消息分发给PushListener
 */
@ServiceProvider(BHPushService.class)
public class PushServiceImpl implements BHPushService, BHPushListener.PushDispatch{
    private Context context;
    /**
     * Synchronized list, so registration and dispatch may come from different threads; the
     * contains-then-add in registerListener keeps out duplicates by equals.
     */
    private List<PushListener> listeners = Collections.synchronizedList(new LinkedList<PushListener>());

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        DPushManager.getInstance().registerPush(new BHPushListener(DPushType.TENCENT_PUSH, context, this, "4353"));
        DPushManager.getInstance().registerPush(new BHPushListener(DPushType.GEITUI_PUSH, context, this, "4353"));
        DPushManager.getInstance().registerPush(new BHPushListener(DPushType.XIAOMI_PUSH, context, this, "4353"));

        DPushManager.getInstance().registerPush(new BHPushListener(DPushType.TENCENT_PUSH, context, this, "4354"));
        DPushManager.getInstance().registerPush(new BHPushListener(DPushType.GEITUI_PUSH, context, this, "4354"));
        DPushManager.getInstance().registerPush(new BHPushListener(DPushType.XIAOMI_PUSH, context, this, "4354"));
    }

    @Override
    public void registerListener(PushListener pushListener) {
        if(!listeners.contains(pushListener)){
            listeners.add(pushListener);
        }
    }

    @Override
    public void unRegisterListener(PushListener pushListener) {
        listeners.remove(pushListener);
    }

    @Override
    public void dispatchPush(int msgType, String topic, String payload) {
        // Iterates a snapshot, so a listener may unregister itself inside onReceice without
        // disturbing the loop; a message that matches no listener is dropped.
        for(PushListener listener : listeners.toArray(new PushListener[0])){
            if(listener.getMessageType() == msgType && topic.equals(listener.getTopic())){
                listener.onReceice(payload);
            }
        }
    }
}
