/*
 * Robolectric tests for the music widgets. A fake playing session with a uniformly red cover lets
 * the tests check the title, the play icon, the rounded and scaled cover, and the tints taken from
 * it. KeyShadow replaces MediaController's key dispatch to record the keys the buttons send, and
 * the package manager shadow supplies the player's launcher activity. Notification-listener access
 * is granted through the secure setting; without it, the widget must lead to the permission page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.service.CommNotificationListenerService;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.music.CardMusicWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicWidgetTest.KeyShadow.class)
public class MusicWidgetTest {
    private static final String PLAYER = "com.example.player";
    /**
     * Opaque red. The cover is filled with it, so any sampled pixel or tint taken from the cover
     * equals this value.
     */
    private static final int RED = 0xffd32f2f;
    /**
     * Static because KeyShadow is a nested static class with no reference to the test instance;
     * play() clears it.
     */
    private static final List<Integer> keys = new ArrayList<>();
    private final Host host = new Host();

    /** Records the media keys sent. */
    @Implements(MediaController.class)
    public static class KeyShadow extends ShadowMediaController {
        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent event) {
            // Only key-down events are recorded, so one press counts once even if a key-up
            // follows.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(event.getKeyCode());
            }
            return true;
        }
    }

    private void grant() {
        // Lists this app's notification listener service as enabled, which is what gives the
        // widget access to media sessions.
        Settings.Secure.putString(host.context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(host.context, CommNotificationListenerService.class).flattenToString());
    }

    private void play() {
        keys.clear();
        Bitmap cover = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cover.eraseColor(RED);
        MediaController c = new MediaController(host.context, new MediaSession(host.context, "t").getSessionToken());
        ShadowMediaController sc = shadowOf(c);
        sc.setPackageName(PLAYER);
        sc.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "雨一直下")
                .putBitmap(MediaMetadata.METADATA_KEY_ART, cover).build());
        // The playing state is what makes the play button show the pause icon.
        sc.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        sessions().addController(c);
    }

    private ShadowMediaSessionManager sessions() {
        return shadowOf(host.context.getSystemService(MediaSessionManager.class));
    }

    private int filter(int id) {
        PorterDuffColorFilter f = (PorterDuffColorFilter) ((ImageView) host.find(id)).getColorFilter();
        // Returns 0 when no filter is set. An expected value of -1 is opaque white, 0xffffffff.
        return f == null ? 0 : f.getColor();
    }

    private int artCentre() {
        Bitmap art = bitmap(host.find(R.id.album_art_img));
        // The centre is sampled because rounding cuts the corners away.
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    private Bitmap bitmap(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private void refresh() {
        AppWidgetCenter.INSTANCE.findWidget(host.id).refresh();
    }

    @Test
    public void style5ShowsSession() {
        grant();
        play();
        host.place(MusicStyle5Design.class);
        assertEquals("雨一直下", host.text(R.id.marquee_tv));
        assertEquals(R.drawable.vector_pause_btn, Host.drawableRes(host.find(R.id.play_btn)));
        Bitmap art = bitmap(host.find(R.id.album_art_img));
        // The cover is scaled to the medium block height rather than kept at its own 40 pixels.
        assertEquals(host.context.getResources().getDimensionPixelSize(R.dimen.block_bg_height_medium), art.getWidth());
        assertEquals(0, art.getPixel(0, 0)); // rounded corner
        assertEquals(RED, artCentre());
        assertEquals(RED, filter(R.id.bg_img));
        // The button and title are white over the tinted background.
        assertEquals(-1, filter(R.id.play_btn));
        assertEquals(-1, ((TextView) host.find(R.id.marquee_tv)).getCurrentTextColor());

        RenderContext rc = new RenderContext(host.context, host.id);
        // With use_theme_color on, the background takes the colour stored under ColorFragment.KEY
        // instead of the cover's colour.
        rc.put("use_theme_color", true);
        rc.put(ColorFragment.KEY, 0xff112233);
        refresh();
        assertEquals(0xff112233, filter(R.id.bg_img));
    }

    @Test
    public void style5ButtonsSendKeys() {
        grant();
        // With access granted but no session, a button press only shows a toast.
        host.place(MusicStyle5Design.class).click(R.id.next_btn);
        assertEquals(host.context.getString(R.string.cur_no_has_playing_app), ShadowToast.getTextOfLatestToast());

        play();
        refresh();
        host.click(R.id.play_btn).click(R.id.next_btn).click(R.id.pre_btn);
        // Play, next and previous send their media keys in the order they were pressed.
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS), keys);

        // With the session gone, the play button instead launches the main activity of the player
        // known from the earlier session.
        sessions().clearControllers();
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = PLAYER;
        main.activityInfo.name = "Main";
        shadowOf(host.context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PLAYER), main);
        host.click(R.id.play_btn);
        assertEquals(PLAYER, host.nextStarted().getComponent().getPackageName());
    }

    @Test
    public void noAccessOpensPermissionPage() {
        // No grant here, so the widget shows the permission message instead of a title.
        play();
        host.place(MusicStyle5Design.class);
        assertEquals(host.context.getString(R.string.not_music_permissions), host.text(R.id.marquee_tv));
        Intent page = host.click(R.id.parent_layout).nextStarted();
        assertEquals(NotificationPermissionFunction.class.getName(), page.getStringExtra("_class_name"));
        // The function page, run inside SDKFunctionActivity, sends the user on to the system's
        // notification-listener settings.
        page = shadowOf(Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, page.getAction());
    }

    @Test
    public void noSessionShowsSavedTitleAndCover() {
        grant();
        play();
        host.place(MusicStyle5Design.class);
        // After the session ends, the widget keeps the last title, cover and tint.
        sessions().clearControllers();
        refresh();
        assertEquals("雨一直下", host.text(R.id.marquee_tv));
        assertEquals(RED, artCentre());
        assertEquals(RED, filter(R.id.bg_img));

        // A second widget, placed under a new id, shows the not-running text, a fallback cover
        // colour and no background tint.
        host.place(MusicStyle5Design.class);
        assertEquals(host.context.getString(R.string.music_app_not_run), host.text(R.id.marquee_tv));
        assertEquals(0xff546e7a, artCentre());
        assertEquals(0, filter(R.id.bg_img));
    }

    @Test
    public void cardShowsSessionAndPreview() {
        grant();
        play();
        host.place(CardMusicDesign.class);
        assertEquals("雨一直下", host.text(R.id.music_title_tv));
        assertEquals(R.drawable.appwidget_music_ic_round_pause_circle_filled_24, Host.drawableRes(host.find(R.id.play_btn)));
        // The card's buttons send the same keys as style 5.
        host.click(R.id.play_btn).click(R.id.next_btn);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT), keys);

        // The preview uses fixed sample content rather than the session: its title differs and its
        // cover is 250 by 250.
        View preview = AppWidgetCenter.INSTANCE.createPreview(host.context, CardMusicWidget.class);
        assertEquals("雨一直下 - 张宇", ((TextView) preview.findViewById(R.id.music_title_tv)).getText().toString());
        Bitmap cover = bitmap(preview.findViewById(R.id.art_img));
        assertEquals("250x250", cover.getWidth() + "x" + cover.getHeight());
    }
}
