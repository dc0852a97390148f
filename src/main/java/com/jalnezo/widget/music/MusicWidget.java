/*
 * Base for the music widgets; subclasses supply only the layout id. While bound, it subscribes to
 * the notification listener's change callbacks. Each render asks that service for a
 * MediaController of the remembered package, or any active one, to fill in the title, cover and
 * play icon. Clicks use the same lookup: the three buttons send media keys, and any other click,
 * or a button with no live session, launches the player app. Without notification access, a render
 * shows a permission message and a click opens the permission page.
 */
package com.jalnezo.widget.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.service.CommNotificationListenerService;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.xxxlin.core.utils.ToastUtils;

import unnamed.AppLauncher;
import unnamed.BaseWidget;
import unnamed.LayoutTemplate;
import unnamed.MusicAppUtils;
import unnamed.NotificationPermissionFunction;
import unnamed.RenderContext;
import unnamed.RenderParams;
import unnamed.UsageQuery;
import unnamed.WidgetFrame;
import unnamed.WidgetRender;

/**
 * A music card: the title, cover and play state of the active media session, read through the
 * notification listener; its buttons send media keys to that session.
 */
public abstract class MusicWidget extends BaseWidget {
    /**
     * BUTTONS and KEYS are parallel arrays: a button's index picks its key code, so play_btn at
     * index 1 sends KEYCODE_MEDIA_PLAY_PAUSE. Keep both arrays in the same order and length.
     */
    private static final int[] BUTTONS = {R.id.pre_btn, R.id.play_btn, R.id.next_btn};
    private static final int[] KEYS = {KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_NEXT};

    public MusicWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    public abstract int getLayoutId();

    @Override
    public void onBind(RenderContext renderContext) {
        // The set ignores a second add of an equal subscriber, so rebinding does not duplicate
        // callbacks; onDestroy removes it.
        CommNotificationListenerService.subscribers.add(subscriber);
    }

    @Override
    public void onDestroy() {
        CommNotificationListenerService.subscribers.remove(subscriber);
    }

    @Override
    public WidgetRender buildView(RenderParams params) {
        LayoutTemplate views = new LayoutTemplate(this, getLayoutId());
        WidgetFrame frame = new WidgetFrame(this, params, false, true);
        frame.decoration.apply(params);
        // bg_layout is emptied before the frame is added, so each render holds exactly one frame.
        views.removeAllViews(R.id.bg_layout);
        views.addView(R.id.bg_layout, frame);
        // The square view shows only in dark mode.
        views.setViewVisibility(R.id.square, isDarkMode() ? View.VISIBLE : View.GONE);
        // These defaults cover the case of no session or no metadata: the "not running" text, the
        // placeholder cover and the play icon.
        String title = context.getString(R.string.music_app_not_run);
        Bitmap cover = null;
        boolean playing = false;
        // Access is checked first so the user sees a specific message; getController would only
        // return null here.
        if (!UsageQuery.isServiceEnabled(context, CommNotificationListenerService.class)) {
            title = context.getString(R.string.not_music_permissions);
        } else {
            // pkg may be empty, and getController then returns the first active session.
            String pkg = MusicAppUtils.getCurrentPackage(params.renderContext);
            MediaController controller = CommNotificationListenerService.getController(pkg);
            MediaMetadata metadata = controller == null ? null : controller.getMetadata();
            if (metadata != null) {
                if (TextUtils.isEmpty(pkg)) {
                    // With no chosen package, the package of the session just found is saved under
                    // cur_music_pkg in the widget store, which onClick's package lookup receives.
                    store.putString("cur_music_pkg", controller.getPackageName());
                }
                title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                // METADATA_KEY_ART is preferred over ALBUM_ART; if both are missing, the
                // placeholder drawable is used below.
                cover = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                if (cover == null) {
                    cover = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                }
                PlaybackState state = controller.getPlaybackState();
                // Only STATE_PLAYING shows the pause icon; paused, buffering or a missing state
                // show play.
                playing = state != null && state.getState() == PlaybackState.STATE_PLAYING;
            }
        }
        views.setTextViewText(R.id.music_title_tv, title);
        views.setTextColor(R.id.music_title_tv, params.fontColor);
        if (cover != null) {
            views.setImageViewBitmap(R.id.art_img, cover);
        } else {
            views.setImageViewResource(R.id.art_img, R.drawable.appwidget_music_album);
        }
        views.setImageViewResource(R.id.play_btn, playing ? R.drawable.appwidget_music_ic_round_pause_circle_filled_24
                : R.drawable.appwidget_music_ic_round_play_circle_filled_24);
        for (int id : BUTTONS) {
            // Tints each button with the font color so it matches the title text.
            views.setInt(id, "setColorFilter", params.fontColor);
            views.setClickIntent(id, new Intent());
        }
        // The whole card is clickable; its viewId matches none of BUTTONS, so the click launches
        // the app.
        views.setClickIntent(R.id.parent_layout, new Intent());
        return views;
    }

    /** Buttons send their media key to the app's session, or start the app when it has none; the card opens the app. */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // Without access, every click, buttons included, opens the permission page instead.
        if (!UsageQuery.isServiceEnabled(context, CommNotificationListenerService.class)) {
            SDKFunctionActivity.start(this, context, NotificationPermissionFunction.class, null);
            return;
        }
        String pkg = MusicAppUtils.getLastPackage(store, getRenderContext());
        // With no known package, the user only gets a toast; nothing is launched.
        if (TextUtils.isEmpty(pkg)) {
            ToastUtils.show(R.string.cur_no_has_playing_app);
            return;
        }
        MediaController controller = CommNotificationListenerService.getController(pkg);
        for (int i = 0; i < BUTTONS.length; i++) {
            // A button press with a live session sends its key and stops. A button whose app has
            // no session falls through to launching the app.
            if (viewId == BUTTONS[i] && controller != null) {
                CommNotificationListenerService.sendMediaButtonKey(controller, KEYS[i]);
                return;
            }
        }
        // Reached for card clicks and for buttons without a controller.
        AppLauncher.launchApp(context, pkg);
    }
}
