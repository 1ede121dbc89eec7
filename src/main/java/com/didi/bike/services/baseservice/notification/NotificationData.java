/*
 * Carries everything needed to post one system notification: texts, icons, timing, pending
 * intents, alert flags, an id with an optional tag, a link and extra key-value data. There are no
 * setters, so the fields are fixed once the object is constructed. Instances are normally
 * assembled through the nested Builder, whose builder() method passes its current fields to the
 * constructor.
 */
package com.didi.bike.services.baseservice.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知数据实体
 */
public class NotificationData {

    private String title;
    private String content;
    private long time;
    private int smallIcon;
    private Bitmap largeIcon;
    private String ticket;
    private PendingIntent intent;
    /**
     * Together with tag, this identifies the notification when it is cancelled through
     * NotificationService.cancelNotification(id, tag).
     */
    private int notificationId;
    private boolean led;
    private boolean vibrate;
    private boolean sound;
    //自动消失时间
    private long timeCancel;
    private String tag;
    private PendingIntent deleteIntent;
    private String linkUrl;
    /**
     * The reference is stored as given, so later changes to the caller's map show through getData.
     */
    private Map<String, String> data;

    /**
     * The parameter order differs from the field order: timeCancel comes before intent, and
     * notificationId comes after linkUrl. Positional callers must follow this signature exactly.
     * Builder.builder() is the call shown.
     */
    public NotificationData(String title, String content, long time, int smallIcon, Bitmap largeIcon, String ticket, long timeCancel, PendingIntent intent,
                            PendingIntent deleteIntent, String linkUrl, int notificationId, String tag, boolean led, boolean vibrate, boolean sound, Map<String, String> data) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.timeCancel = timeCancel;
        this.ticket = ticket;
        this.intent = intent;
        this.notificationId = notificationId;
        this.tag = tag;
        this.led = led;
        this.vibrate = vibrate;
        this.sound = sound;
        this.deleteIntent = deleteIntent;
        this.linkUrl = linkUrl;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public String getTicket() {
        return ticket;
    }

    public PendingIntent getIntent() {
        return intent;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public boolean isLed() {
        return led;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isSound() {
        return sound;
    }

    public long getTimeCancel() {
        return timeCancel;
    }

    public String getTag() {
        return tag;
    }

    public PendingIntent getDeleteIntent() {
        return deleteIntent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Returns the stored map itself, which is null when the Builder never received data.
     */
    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {

        private String title;
        private String content;
        /**
         * This is captured when the Builder is created, not when builder() runs. A Builder reused
         * later therefore stamps the earlier time unless time() is called.
         */
        private long time = System.currentTimeMillis();
        private int smallIcon;
        private Bitmap largeIcon;
        private String ticket;
        private PendingIntent intent;
        private int notificationId;
        private boolean led;
        /**
         * Vibrate and sound default to on and led to off, so silencing a notification needs
         * vibrate(false) and sound(false).
         */
        private boolean vibrate = true;
        private boolean sound = true;
        private long timeCancel;
        private String tag;
        private PendingIntent deleteIntent;
        private String linkUrl;
        private Map<String, String> data;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder time(long time) {
            this.time = time;
            return this;
        }

        public Builder smallIcon(int icon) {
            this.smallIcon = icon;
            return this;
        }

        public Builder largeIcon(Bitmap bitmap) {
            this.largeIcon = bitmap;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder intent(PendingIntent intent) {
            this.intent = intent;
            return this;
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder led(boolean led) {
            this.led = led;
            return this;
        }

        public Builder vibrate(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public Builder sound(boolean sound) {
            this.sound = sound;
            return this;
        }

        public Builder timeCancel(long timeCancel) {
            this.timeCancel = timeCancel;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder deleteIntent(PendingIntent intent) {
            this.deleteIntent = intent;
            return this;
        }

        public Builder linkUrl(String url) {
            this.linkUrl = url;
            return this;
        }

        /**
         * Accepts only a HashMap, although the field and getter use Map.
         */
        public Builder data(HashMap<String, String> data) {
            this.data = data;
            return this;
        }

        /**
         * Each call creates a new NotificationData from the current fields, so the same Builder
         * can be changed and called again.
         */
        public NotificationData builder() {
            return new NotificationData(title, content, time, smallIcon, largeIcon, ticket, timeCancel, intent, deleteIntent, linkUrl, notificationId, tag, led, vibrate, sound, data);
        }
    }
}
