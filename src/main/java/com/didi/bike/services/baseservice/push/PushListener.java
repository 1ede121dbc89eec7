/*
 * Callback that declares a topic and a message type, then receives message strings through
 * onReceice.
 */
package com.didi.bike.services.baseservice.push;

/**
 * 透传推送消息监听回调
 */
public interface PushListener {
    String getTopic();
    int getMessageType();
    void onReceice(String msg);
}
