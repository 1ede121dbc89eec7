package com.didi.bike.services.baseservice.notification;

import android.app.Notification;
import android.content.Intent;

import com.didi.bike.services.baseservice.Service;

/**
 * 通知服务
 * 此服务能够在系统通知栏显示一个Notification, 效果是在系统通知栏中有一个提醒
 */
public interface NotificationService extends Service {
    /**
     * Key strings; they must stay the same wherever values are stored or read under these names.
     */
    String BH_LINK_URL = "url";
    String BH_EXTRA_DATA = "bhExtraData";
    /**
     * Fixed notification ids; reuse the same constant to update or cancel that notification. An id
     * shown with a tag is only cancelled by passing that same tag.
     */
    int NOTIFICATIONID_RIDDING = 0x01000000;
    int NOTIFICATIONID_SERVER = 0x03000000;

    /**
     * 设置使用该base的应用的intent
     * @param baseIntent 主工程传递的基础intent
     */
    void setBaseIntent(Intent baseIntent);

    /**
     * 显示一个系统通知
     *
     * @param notificationData 数据实体类
     */
    void showNotification(NotificationData notificationData);

    /**
     * 在不显示Notification的情况下获取Notification
     *
     * @param notificationData 数据实体类
     */
    Notification buildNotification(NotificationData notificationData);

    /**
     * 取消一个系统通知
     *
     * @param notificationId 通知对应的id
     */
    void cancelNotification(int notificationId);

    /**
     * 取消一个系统通知
     *
     * @param id  通知对应的id
     * @param tag 通知对应的tag标识，如果显示的时候没有设置传null
     */
    void cancelNotification(int id, String tag);

    /**
     * 取消所有系统通知
     */
    void cancelAll();

    boolean isNotificationEnable();
}
