package com.jalnezo.comm.widget.global.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jalnezo.comm.widget.global.app.BaseApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.DrawableUtils;

/**
 * The notification listener. With notification access granted the app may read the active media
 * sessions; this service keeps the covers of media notifications and tells the subscribers (the
 * music widgets) when sessions or music notifications change.
 */
public class CommNotificationListenerService extends NotificationListenerService
        implements MediaSessionManager.OnActiveSessionsChangedListener {
    public static final Set<Runnable> subscribers = new CopyOnWriteArraySet<>();
    /** The last media notification's data, by package. */
    public static final Map<String, MusicInfo> musicInfos = new HashMap<>();

    public static class MusicInfo {
        public Bitmap albumArt;
    }

    @Override
    public void onListenerConnected() {
        getSystemService(MediaSessionManager.class)
                .addOnActiveSessionsChangedListener(this, new ComponentName(this, getClass()));
        notifySubscribers();
    }

    @Override
    public void onListenerDisconnected() {
        getSystemService(MediaSessionManager.class).removeOnActiveSessionsChangedListener(this);
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        notifySubscribers();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
            MusicInfo info = new MusicInfo();
            Icon icon = notification.getLargeIcon();
            info.albumArt = icon == null ? null : DrawableUtils.toBitmap(icon.loadDrawable(this));
            musicInfos.put(sbn.getPackageName(), info);
            notifySubscribers();
        }
    }

    private static void notifySubscribers() {
        for (Runnable subscriber : subscribers) {
            subscriber.run();
        }
    }

    /** The active session of the package, or the first active one when the package is empty; null without access. */
    public static MediaController getController(String pkg) {
        Context context = BaseApp.INSTANCE;
        try {
            for (MediaController controller : context.getSystemService(MediaSessionManager.class)
                    .getActiveSessions(new ComponentName(context, CommNotificationListenerService.class))) {
                if (TextUtils.isEmpty(pkg) || pkg.equals(controller.getPackageName())) {
                    return controller;
                }
            }
        } catch (SecurityException e) {
            // no notification access
        }
        return null;
    }

    /** Presses and releases the media key on the session. */
    public static void sendMediaButtonKey(MediaController controller, int keyCode) {
        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
