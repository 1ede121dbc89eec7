/*
 * Builds and posts system notifications from NotificationData and cancels them by id or tag.
 * attachContext must run first, since it sets the context and the notification manager that every
 * other method uses. showNotification delegates to buildNotification, which fills in defaults for
 * a missing title and icons, picks light, sound and vibration from the data and the current ringer
 * mode, and sets a tap action. Unless the data brings its own PendingIntent, that action is a
 * service PendingIntent built from the base intent given to setBaseIntent, or from
 * NotificationIntentService when none was set.
 */
package com.didi.bike.services.baseserviceimpl.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.services.baseservice.notification.NotificationData;
import com.didi.bike.services.baseservice.notification.NotificationService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.Serializable;

@ServiceProvider(value = NotificationService.class)
public class NotificationServiceImpl implements NotificationService {

    private Context context;
    /**
     * A template for tap intents; buildNotification clones it rather than changing it.
     */
    private Intent baseIntent;
    private NotificationManagerCompat notificationManager;
    private static Bitmap defaultLargeIcon;

    @Override
    public void attachContext(Context context) {
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);
    }

    @Override
    public void setBaseIntent(Intent baseIntent) {
        this.baseIntent = baseIntent;
    }

    @Override
    public void showNotification(NotificationData notificationData) {
        Notification notification = buildNotification(notificationData);
        // Tag and id together identify a notification, so posting the same pair again replaces the
        // earlier one.
        notificationManager.notify(notificationData.getTag(), notificationData.getNotificationId(), notification);
    }

    @Override
    public void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    @Override
    public void cancelNotification(int notificationId, String tag) {
        notificationManager.cancel(tag, notificationId);
    }

    @Override
    public void cancelAll() {
        notificationManager.cancelAll();
    }

    @Override
    public Notification buildNotification(NotificationData notificationData) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // A null or empty title falls back to the app name.
        builder.setContentTitle(
                TextUtils.isEmpty(notificationData.getTitle()) ? context.getString(R.string.app_name) : notificationData.getTitle());
        builder.setContentText(notificationData.getContent());
        // API 21 and later get a different default small icon from older releases.
        final int defaultSmallIcon = Build.VERSION.SDK_INT >= 21 ? R.drawable.didi_ic : R.drawable.biz_ic_notification;
        // A small icon of 0 counts as unset and takes the default.
        builder.setSmallIcon(notificationData.getSmallIcon() == 0 ? defaultSmallIcon : notificationData.getSmallIcon());
        builder.setLargeIcon(notificationData.getLargeIcon() == null ? getDefaultLargeIcon() : notificationData.getLargeIcon());
        builder.setTicker(notificationData.getTicket());
        builder.setWhen(notificationData.getTime());
        builder.setAutoCancel(true);
        // Silent is 0, vibrate is 1 and normal is 2, so sound needs normal mode and vibration
        // needs vibrate or normal. For example, in vibrate mode with sound and vibration both
        // requested, only DEFAULT_VIBRATE is set.
        int ringerMode = getRingerMode2();
        int defaultFlags = 0;
        if (notificationData.isLed()) {
            defaultFlags = defaultFlags | Notification.DEFAULT_LIGHTS;
        }
        if (notificationData.isSound() && (ringerMode == AudioManager.RINGER_MODE_NORMAL)) {
            defaultFlags = defaultFlags | Notification.DEFAULT_SOUND;
        }
        if (notificationData.isVibrate() && (ringerMode >= AudioManager.RINGER_MODE_VIBRATE)) {
            defaultFlags = defaultFlags | Notification.DEFAULT_VIBRATE;
        }
        // PendingIntent可以是activity、service、broadcast
        if (notificationData.getIntent() == null) {
            // Used only when the data has no PendingIntent of its own.
            Intent baseIntent;
            if (this.baseIntent == null) {
                baseIntent = new Intent(context, NotificationIntentService.class);
            } else {
                // Cloning keeps the extras put below out of the shared base intent, so one
                // notification's url or data never leaks into the next.
                baseIntent = (Intent) this.baseIntent.clone();
            }
            // NotificationIntentService reads this extra to choose between the web view and the
            // main activity.
            baseIntent.putExtra("url", notificationData.getLinkUrl());
            if (notificationData.getData() != null) {
                // The data must be Serializable, or this cast throws.
                baseIntent.putExtra("bhExtraData", (Serializable) notificationData.getData());
            }
            baseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code follows the notification's tag and id, so each shown notification keeps
            // its own PendingIntent. Showing the same pair again updates its extras.
            int requestCode = 31 * notificationData.getNotificationId()
                    + (notificationData.getTag() == null ? 0 : notificationData.getTag().hashCode());
            // Using getService sends the tap to a service, which then decides what activity to
            // open.
            builder.setContentIntent(PendingIntent.getService(context, requestCode, baseIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            builder.setContentIntent(notificationData.getIntent());
        }

        // The delete intent may be null, in which case dismissing does nothing extra.
        builder.setDeleteIntent(notificationData.getDeleteIntent());
        builder.setDefaults(defaultFlags);
        builder.setPriority(Notification.PRIORITY_MAX);
        return builder.build();
    }

    private Bitmap getDefaultLargeIcon() {
        return defaultLargeIcon;
    }

    private int getRingerMode2() {
        final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The ringer mode is read afresh on every build, so a change to the mode applies to the
        // next notification.
        return audio.getRingerMode();
    }

    @Override
    public boolean isNotificationEnable() {
        // Reports whether the user lets this app post notifications at all.
        return notificationManager.areNotificationsEnabled();
    }
}
