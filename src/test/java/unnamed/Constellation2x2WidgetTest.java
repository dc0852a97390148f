/*
 * Robolectric tests of the 2x2 constellation widget, driven through the Host helper, which places
 * the widget, clicks its views and reads what it shows. The widget fetches its reading from an
 * ApiStubServer that serves a JSON file in a temporary folder, and each test points the app at
 * that server before running. The tests cover the status shown when logged out or without a sign,
 * picking a sign, and the three panels a tap cycles through. They also cover the date line's
 * refresh with its day cache, the pages opened from the header and status, and re-rendering on
 * settings messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.stub.ApiStubServer;
import com.jalnezo.widget.interesting.Constellation2x2Widget;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class Constellation2x2WidgetTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Host host = new Host();
    private ApiStubServer server;

    /**
     * Writes the same record for two signs, so a switch of sign can be checked against identical
     * figures. Only love varies, and a later call, as in dateLineTap, changes what the next
     * request returns.
     */
    private void data(String love) throws Exception {
        String record = "{\"all\": \"85\", \"love\": \"" + love + "\", \"work\": \"60\", \"money\": \"50\", \"health\": \"90\", "
                + "\"color\": \"红色\", \"number\": 7, \"QFriend\": \"狮子座\", \"summary\": \"好运\"}";
        Files.writeString(tmp.getRoot().toPath().resolve("constellation.json"), "{\"白羊座\": " + record + ", \"摩羯座\": " + record + "}");
    }

    @Before
    public void setUp() throws Exception {
        // The data file is written first so the stub has a reading to serve from the start; the
        // URL stored under ApiConfig.KEY then points the app's requests at the stub.
        data("70");
        server = new ApiStubServer(0, tmp.getRoot().toPath());
        host.context.getSharedPreferences("app_storage", 0).edit().putString(ApiConfig.KEY, server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        // Stops the stub after each test, so every test starts its own server.
        server.stop();
    }

    private void login() {
        // Host.idle() runs the queued work, so the widget has reacted to the login before the test
        // goes on.
        BaseApp.INSTANCE.userModule.accountStore.login("u1", "nick");
        Host.idle();
    }

    private String str(int resId) {
        return host.context.getString(resId);
    }

    private boolean shows(int layoutId) {
        return host.find(layoutId).getVisibility() == View.VISIBLE;
    }

    /** Signed in with 白羊座 picked on the design screen and its reading loaded. */
    private void loaded() throws Exception {
        login();
        host.place(Constellation2x2Renderer.class);
        // settingsChanged then makes the widget render with the new sign, and the wait covers the
        // fetch.
        new RenderContext(host.context, host.id).put("constellation_name", "白羊座");
        AppWidgetCenter.INSTANCE.settingsChanged(host.id);
        Host.await(() -> shows(R.id.content_layout));
    }

    @Test
    public void loggedOutShowsLoading() {
        host.place(Constellation2x2Renderer.class);
        assertEquals(R.drawable.ic_stars_black_24dp, Host.drawableRes(host.find(R.id.constellation_icon)));
        assertEquals("星座运势", host.text(R.id.constellation_title));
        assertTrue(shows(R.id.status_progress));
        assertEquals(str(R.string.loading), host.text(R.id.status_tv));
        assertEquals(View.GONE, host.find(R.id.content_layout).getVisibility());
    }

    @Test
    public void pickPromptPicksAndLoads() throws Exception {
        login();
        host.place(Constellation2x2Renderer.class);
        // Logged in but with no sign chosen, the status invites a pick; tapping it opens the
        // constellation page in SDKFunctionActivity, whose sign views are tagged with their names.
        assertEquals(str(R.string.constellation_pick_tips), host.text(R.id.status_tv));
        assertEquals(R.drawable.img_emoji_woman_mage, Host.drawableRes(host.find(R.id.status_img)));

        host.click(R.id.comm_status_layout);
        SDKFunctionActivity pick = Robolectric.buildActivity(SDKFunctionActivity.class, host.nextStarted()).setup().get();
        assertEquals(str(R.string.design_constellation), pick.getTitle().toString());
        pick.page.getView().findViewWithTag("白羊座").performClick();
        Host.await(() -> shows(R.id.content_layout));
        assertEquals("白羊座", host.text(R.id.constellation_title));
        assertEquals(R.drawable.ic_constellation_aries, Host.drawableRes(host.find(R.id.constellation_icon)));
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), host.text(R.id.detail_tv));
        int[] bars = {R.id.love_progress_bar, R.id.work_progress_bar, R.id.money_progress_bar, R.id.health_progress_bar};
        int[] pers = {R.id.love_per_tv, R.id.work_per_tv, R.id.money_per_tv, R.id.health_per_tv};
        // The expected percentages are the record's love, work, money and health values; the all
        // value, 85, appears only on the luck panel.
        int[] values = {70, 60, 50, 90};
        for (int i = 0; i < 4; i++) {
            assertEquals(values[i], ((ProgressBar) host.find(bars[i])).getProgress());
            assertEquals(values[i] + "%", host.text(pers[i]));
        }
    }

    @Test
    public void panelsCycle() throws Exception {
        loaded();
        host.click(R.id.content_layout);
        assertTrue(shows(R.id.luck_layout) && !shows(R.id.content_layout));
        assertEquals("85%", host.text(R.id.all_per_tv));
        assertEquals("狮子座", host.text(R.id.friend_tv));
        assertEquals("红色", host.text(R.id.lucky_color_tv));
        assertEquals("7", host.text(R.id.lucky_num_tv));
        host.click(R.id.luck_layout);
        assertTrue(shows(R.id.summary_layout) && !shows(R.id.luck_layout));
        assertEquals("好运", host.text(R.id.summary_tv));
        host.click(R.id.summary_layout);
        assertTrue(shows(R.id.content_layout) && !shows(R.id.summary_layout));
    }

    @Test
    public void dateLineTap() throws Exception {
        // The date line checks in order: a sign must be set, then a login is needed, and only then
        // does it fetch and report success by toast.
        host.place(Constellation2x2Renderer.class);
        host.click(R.id.detail_tv);
        assertEquals(str(R.string.not_set_constellation), ShadowToast.getTextOfLatestToast());
        new RenderContext(host.context, host.id).put("constellation_name", "白羊座");
        host.click(R.id.detail_tv);
        assertEquals(str(R.string.please_login), ShadowToast.getTextOfLatestToast());

        login();
        host.click(R.id.detail_tv);
        Host.await(() -> shows(R.id.content_layout));
        assertEquals(str(R.string.data_update_success), ShadowToast.getTextOfLatestToast());

        // Today's reading is cached: no request, so the changed record isn't fetched.
        data("10");
        int toasts = ShadowToast.shownToastCount();
        host.click(R.id.detail_tv);
        // Gives a request, if one were made, time to change the figures before the check that love
        // still reads 70%.
        Thread.sleep(300);
        Host.idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(str(R.string.data_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("70%", host.text(R.id.love_per_tv));

        // An old stored update date makes the cache stale, so the next tap fetches the record with
        // love 10.
        AppWidgetCenter.INSTANCE.findWidget(host.id).prefs.putString("update_date", "20000101");
        host.click(R.id.detail_tv);
        Host.await(() -> host.text(R.id.love_per_tv).equals("10%"));

        // Another sign is fetched although today's reading of the old one is cached.
        new RenderContext(host.context, host.id).put("constellation_name", "摩羯座");
        AppWidgetCenter.INSTANCE.settingsChanged(host.id);
        Host.await(() -> host.text(R.id.constellation_title).equals("摩羯座"));
    }

    @Test
    public void headerAndStatusOpenPages() throws Exception {
        loaded();
        host.click(R.id.action_layout);
        Intent started = host.nextStarted();
        assertEquals(ConstellationActionActivity.class.getName(), started.getStringExtra(SDKFunctionActivity.EXTRA_CLASS_NAME));
        SDKFunctionActivity page = Robolectric.buildActivity(SDKFunctionActivity.class, started).setup().get();
        String shown = ((TextView) ((ViewGroup) page.page.getView()).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.startsWith("白羊座 ") && shown.contains("速配: 狮子座") && shown.endsWith("好运"));

        BaseApp.INSTANCE.userModule.accountStore.logout();
        Host.idle();
        host.click(R.id.comm_status_layout);
        assertEquals(DesignTabFragment.class.getName(), host.nextStarted().getStringExtra(SDKFunctionActivity.EXTRA_CLASS_NAME));
    }

    @Test
    public void messageRerendersAndPreview() {
        host.place(Constellation2x2Renderer.class);
        new RenderContext(host.context, host.id).put(FontSettingsTab.KEY, 20);
        AppWidgetCenter.INSTANCE.sendMessage("ANY", null);
        Host.idle();
        // The message makes the widget render again and pick up the font setting; the title comes
        // out at 22, two above the setting of 20.
        assertEquals(22f, ((TextView) host.find(R.id.constellation_title)).getTextSize(), 0.01f);

        assertEquals(R.drawable.appwidget_constellation_2x2_img_preview,
                Host.drawableRes(AppWidgetCenter.INSTANCE.createPreview(host.context, Constellation2x2Widget.class)));
        // The +night qualifier switches the preview to its night drawable.
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(R.drawable.appwidget_constellation_2x2_img_preview_night,
                Host.drawableRes(AppWidgetCenter.INSTANCE.createPreview(host.context, Constellation2x2Widget.class)));
    }
}
