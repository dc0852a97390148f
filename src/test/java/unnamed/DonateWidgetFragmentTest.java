/*
 * Robolectric tests for the merit ranking page and the wooden-fish widget that feeds it, run
 * against a stub API server that serves files from a temporary folder. setUp writes muyu.json with
 * four donors and a round ending five days ahead, copies a rank image in as one donor's head,
 * starts the server and stores its base URL under api_base_url. Each test opens the page inside
 * SDKFunctionActivity, answers its dialogs and polls with Host.await until the server's answer
 * reaches the views.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.comm.widget.sdk.activity.WidgetListActivity;
import com.jalnezo.stub.ApiStubServer;
import com.jalnezo.widget.interesting.MuYuWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DonateWidgetFragmentTest {
    /**
     * DAY is one day in milliseconds. NOW is fixed once when the class loads, so the round bounds
     * in muyu.json and the dates the tests expect come from the same instant.
     */
    private static final long DAY = 86400000, NOW = System.currentTimeMillis();
    /**
     * Merits 500, 300, 200 and 100 give the ranking order Ann, Bob, Nine, Dan. Only Ann has a head
     * image, and Nine (u9), the account login() signs in, is third.
     */
    private static final String DONORS = "{userId:u1,nick:Ann,merit:500,province:Anhui,head:a.png},"
            + "{userId:u2,nick:Bob,merit:300,province:Hebei},{userId:u9,nick:Nine,merit:200,province:Anhui},"
            + "{userId:u4,nick:Dan,merit:100,province:Hebei}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiStubServer server;
    private Path dir;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot().toPath();
        // The heads folder must exist first, because Files.copy does not create parent
        // directories.
        tmp.newFolder("heads");
        Files.copy(Path.of("src/main/res/drawable/muyu_rank_1.png"), dir.resolve("heads/a.png"));
        data(NOW + 5 * DAY, DONORS);
        server = new ApiStubServer(0, dir);
        prefs().putString("api_base_url", server.baseUrl()).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    private SharedPreferences.Editor prefs() {
        return app.getSharedPreferences("app_storage", Context.MODE_PRIVATE).edit();
    }

    private void data(long end, String donors) throws Exception {
        // The round always starts two days before NOW. The end and the donor list vary per test,
        // and each call overwrites the previous file.
        Files.writeString(dir.resolve("muyu.json"), "{start:" + (NOW - 2 * DAY) + ",end:" + end + ",top:10,donors:[" + donors + "]}");
    }

    private static SDKFunctionActivity open(Intent intent) {
        return Robolectric.buildActivity(SDKFunctionActivity.class, intent).setup().get();
    }

    private DonateWidgetFragment open() {
        // Opens the page the way the app does: SDKFunctionActivity hosts the fragment class named
        // in EXTRA_CLASS_NAME, and page is the fragment it created.
        return (DonateWidgetFragment) open(new Intent(SDKFunctionActivity.ACTION).setClass(app, SDKFunctionActivity.class)
                .putExtra(SDKFunctionActivity.EXTRA_CLASS_NAME, DonateWidgetFragment.class.getName())).page;
    }

    private static View v(DonateWidgetFragment page, int i, int id) {
        // The recycler's first child holds the rows. Row i is null until the ranking has arrived
        // and been bound, which is what the awaits poll for.
        View row = ((ViewGroup) page.binding.recyclerView.getChildAt(0)).getChildAt(i);
        return row == null ? null : row.findViewById(id);
    }

    private String s(int id, Object... args) {
        return app.getString(id, args);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void login() {
        BaseApp.INSTANCE.userModule.accountStore.login("u9", "Nine");
    }

    private static void answer(boolean yes) {
        // Clicks the chosen button of the latest dialog, then idles the main looper so the click
        // handler and anything it posts have run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so startsWith and contains can be
        // polled before any toast appears.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutLoginDialog() throws Exception {
        var page = open();
        // While logged out, the page asks the user to log in. Agreeing must lead to the ranking
        // loading, as the wait for a fourth row checks; declining below finishes the activity.
        answer(true);
        Host.await(() -> v(page, 3, R.id.nick) != null);
        BaseApp.INSTANCE.userModule.accountStore.logout();
        var closed = open();
        answer(false);
        assertTrue(closed.requireActivity().isFinishing());
    }

    @Test
    public void signedInShowsRanking() throws Exception {
        login();
        var page = open();
        Host.await(() -> v(page, 3, R.id.nick) != null);
        var f = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        assertEquals(s(R.string.donate_top_ranking_format, 10), text(page.binding.title));
        assertEquals(f.format(NOW - 2 * DAY) + " - " + f.format(NOW + 5 * DAY), text(page.binding.dateDetail));
        assertEquals(s(R.string.donate_deatil_format, 0, 0), text(page.binding.detail));
        String[] nicks = {"Ann", "Bob", "Nine", "Dan"};
        for (int i = 0; i < 4; i++) {
            assertEquals(nicks[i], text(v(page, i, R.id.nick)));
            // Only the third row, the signed-in u9, shows the current-user mark. The first three
            // rows show rank images and the fourth shows none, carrying "4." as text instead.
            assertEquals(i == 2, v(page, i, R.id.cur_tv).getVisibility() == View.VISIBLE);
            assertEquals(i < 3 ? MuYuWidget.RANK_IMAGES[i] : 0, Host.drawableRes(v(page, i, R.id.num_img)));
        }
        assertEquals("4.", text(v(page, 3, R.id.num_tv)));
        assertEquals(s(R.string.donate_count_format, 500), text(v(page, 0, R.id.gopngde_tv)));
        // Dan has no head in the data, so the default head is shown.
        assertEquals(R.drawable.ic_login_head_def, Host.drawableRes(v(page, 3, R.id.head_img)));
        ImageView head = (ImageView) v(page, 0, R.id.head_img);
        // Ann's head is fetched from the server's heads/a.png after the row appears; the wait ends
        // once its intrinsic width is 300.
        Host.await(() -> head.getDrawable().getIntrinsicWidth() == 300);
        data(NOW + DAY, "");
        var empty = open();
        Host.await(() -> empty.binding.emptyListTv.getVisibility() == View.VISIBLE);
        data(NOW - DAY, DONORS);
        open();
        Host.await(() -> toast().startsWith("No ranking round"));
        // With the server stopped, the failed connection is reported in a toast containing
        // "refused".
        server.stop();
        open();
        Host.await(() -> toast().contains("refused"));
    }

    @Test
    public void muYuKnocksCountToday() {
        SystemClock.setCurrentTimeMillis(NOW); // the widget stamps knocks with the real time
        Host host = new Host().place(MuYuRenderer.class);
        assertEquals(R.drawable.appwidget_muyu_img_fish, Host.drawableRes(host.find(R.id.muyu_img)));
        assertEquals(s(R.string.muyu_knock_format, 0), host.text(R.id.knock_tv));
        host.click(R.id.muyu_img).click(R.id.muyu_img).click(R.id.muyu_img);
        assertEquals(s(R.string.muyu_knock_format, 3), host.text(R.id.knock_tv));
        // Dating the last knock yesterday makes the next knock restart the count at 1, so the
        // count covers only the current day.
        prefs().putLong("knock_latest_time", NOW - DAY).commit();
        assertEquals(s(R.string.muyu_knock_format, 1), host.click(R.id.muyu_img).text(R.id.knock_tv));
    }

    @Test
    public void launcherListsMuYu() {
        ViewGroup list = Robolectric.buildActivity(WidgetListActivity.class).setup().get().list;
        // The launcher list holds a title view and then a preview for each widget, so the widget
        // at index n of WIDGETS has its title at 2n and its preview at 2n + 1.
        int i = AppWidgetCenter.WIDGETS.indexOf(MuYuWidget.class) * 2;
        assertEquals("电子木鱼", text(list.getChildAt(i)));
        assertEquals(R.drawable.appwidget_muyu_img_fish, Host.drawableRes(list.getChildAt(i + 1).findViewById(R.id.muyu_img)));
    }

    @Test
    public void donateAddsMerit() throws Exception {
        login();
        SystemClock.setCurrentTimeMillis(NOW);
        // Two knocks, then the ranking button; the intent it starts is opened below as the page.
        Host host = new Host().place(MuYuRenderer.class).click(R.id.muyu_img).click(R.id.muyu_img).click(R.id.ranking_btn);
        var page = (DonateWidgetFragment) open(host.nextStarted()).page;
        Host.await(() -> v(page, 3, R.id.nick) != null);
        page.binding.donateBtn.performClick();
        assertEquals(s(R.string.donate_rule), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Declining the rule dialog leaves the donate button enabled. Confirming it disables the
        // button while the donation runs.
        answer(false);
        assertTrue(page.binding.donateBtn.isEnabled());
        page.binding.donateBtn.performClick();
        answer(true);
        assertFalse(page.binding.donateBtn.isEnabled());
        // Donating the 2 knocks gives a detail line with 2 and 1, and Nine stays third with merit
        // 200 + 2 = 202.
        Host.await(() -> s(R.string.donate_deatil_format, 2, 1).equals(text(page.binding.detail)));
        assertEquals("Donated 2 merit", toast());
        assertEquals("Nine", text(v(page, 2, R.id.nick)));
        assertEquals(s(R.string.donate_count_format, 202), text(v(page, 2, R.id.gopngde_tv)));
        // Once the last knock is dated yesterday, no knocks count for today, so confirming a
        // donation gives the "Nothing to donate" toast.
        prefs().putLong("knock_latest_time", NOW - DAY).commit();
        var stale = open();
        stale.binding.donateBtn.performClick();
        answer(true);
        Host.await(() -> toast().startsWith("Nothing to donate"));
    }

    @Test
    public void provinceButtonOpensProvinces() throws Exception {
        login();
        var page = open();
        page.binding.provinceRankingBtn.performClick();
        var intent = shadowOf(page.requireActivity()).getNextStartedActivity();
        ViewGroup list = (ViewGroup) ((ViewGroup) open(intent).page.getView()).getChildAt(0);
        Host.await(() -> list.getChildCount() == 2);
        // Province totals add up donor merits, highest first: Anhui 500 + 200 = 700, Hebei 300 +
        // 100 = 400.
        assertEquals(s(R.string.donate_province_format, 1, "Anhui", 700), text(list.getChildAt(0)));
        assertEquals(s(R.string.donate_province_format, 2, "Hebei", 400), text(list.getChildAt(1)));
    }
}
