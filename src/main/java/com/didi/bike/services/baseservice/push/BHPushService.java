/*
 * Push service interface offering init and listener registration, plus two topic string constants
 * that PushListener implementations can return from getTopic.
 */
package com.didi.bike.services.baseservice.push;

import com.didi.bike.services.baseservice.Service;

/**
 * 透传推送服务
 */
public interface BHPushService extends Service {

    String TOPIC_BH     = "4353";
    String TOPIC_HTW    = "4354";

    void init();
    void registerListener(PushListener listener);
    void unRegisterListener(PushListener listener);

}
