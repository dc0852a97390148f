/*
 * Robolectric tests for the data-usage widget. setUp turns on VIP and usage access, resets the
 * stats cache times and registers a fake "netstats" binder whose session answers daily summaries:
 * 10 MB today, 1 MB on one other day, nothing elsewhere, doubled on Wi-Fi. The tests check the
 * today and month figures, the heat-map cell colours, the tap targets, and what the widget shows
 * without VIP or usage access.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.WidgetListActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatsWidgetTest {
    private static final long MB = 1 << 20;
    private final Host host = new Host();
    private final Calendar now = Calendar.getInstance();
    private final int today = now.get(Calendar.DAY_OF_MONTH);
    /** Days other than today: one with 1 MB of mobile data, one with none. */
    private final int small = today == 1 ? 2 : 1, none = today <= 3 ? 4 : 3;

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) host.context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.context.getPackageName(), mode);
    }

    /** The system's stats service: today 10 MB, day `small` 1 MB, twice that on Wi-Fi. */
    @Before
    public void setUp() {
        Billing.setVip(true);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // The cache is a single shared instance, so its mobile and Wi-Fi update times are reset to
        // 0 before each test.
        NetworkStatsCache.getInstance().mobileUpdateTime = NetworkStatsCache.getInstance().wifiUpdateTime = 0;
        // Only getDeviceSummaryForNetwork is answered; every other call returns null.
        INetworkStatsSession session = proxy(INetworkStatsSession.class, (p, m, args) -> {
            if (!m.getName().equals("getDeviceSummaryForNetwork")) {
                return null;
            }
            Calendar start = Calendar.getInstance();
            // args[1] is the query's start time, and its day of month selects the amount.
            start.setTimeInMillis((Long) args[1]);
            int day = start.get(Calendar.DAY_OF_MONTH);
            // For example, today on Wi-Fi gives 10 MB × 2 = 20 MB, and day small on mobile gives 1
            // MB.
            long bytes = (day == today ? 10 * MB : day == small ? MB : 0)
                    * (((NetworkTemplate) args[0]).getMatchRule() == NetworkTemplate.MATCH_WIFI ? 2 : 1);
            // The bytes are split into received and transmitted halves, with any odd byte on the
            // transmit side, so the two always sum to bytes.
            return new NetworkStats(0, 1).insertEntry(null, bytes / 2, 1, bytes - bytes / 2, 1);
        });
        // Replaces the system stats service; its openSessionForUsageStats returns the session
        // above.
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class, proxy(INetworkStatsService.class,
                (p, m, args) -> m.getName().equals("openSessionForUsageStats") ? session : null));
    }

    @After
    public void tearDown() {
        // Turns VIP off again so the next test does not start with it.
        Billing.setVip(false);
    }

    /** The day's cell colour; the other cells of the weeks are blank. */
    private int cellColor(int day) {
        ViewGroup grid = (ViewGroup) ((ViewGroup) host.find(R.id.calendar_layout)).getChildAt(0);
        int color = 0, days = 0;
        // Cells are read row by row, seven to a row. Blank cells pad the weeks outside the month.
        for (int i = 0; i < grid.getChildCount() * 7; i++) {
            TextView cell = (TextView) ((ViewGroup) grid.getChildAt(i / 7)).getChildAt(i % 7);
            days += cell.length() > 0 ? 1 : 0;
            color = cell.getText().toString().equals("" + day) ? ((ColorDrawable) cell.getBackground()).getColor() : color;
        }
        // The non-blank cells must number exactly the days of the current month.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days);
        return color;
    }

    private void assertUsage(String title, String today, String month) {
        assertEquals(title, host.text(R.id.cur_title_tv));
        assertEquals(today, host.text(R.id.cur_num_tv) + host.text(R.id.cur_num_unit_tv));
        assertEquals(month, host.text(R.id.month_data_tv));
    }

    @Test
    public void withoutVipShowsVipNeeded() {
        Billing.setVip(false);
        host.place(WidgetProvider.class);
        // Without VIP the whole widget is a single text view, and none of the usage views exist.
        assertEquals(host.context.getString(R.string.need_vip), ((TextView) host.view()).getText().toString());
        assertNull(host.view().findViewById(R.id.cur_num_tv));
    }

    @Test
    public void withVipShowsMobileUsageAndHeatMap() {
        host.place(WidgetProvider.class);
        // The month total of 11 MB is today's 10 MB plus day small's 1 MB.
        assertUsage("今日移动流量", "10MB", "本月11MB");
        // The default heat colours of levels 5, 1 and 0.
        assertEquals(0xff5d4037, cellColor(today));
        assertEquals(0xffa1887f, cellColor(small));
        assertEquals(0xffd7ccc8, cellColor(none));
    }

    @Test
    public void topTapTogglesWifi() {
        host.place(WidgetProvider.class).click(R.id.top_layout);
        // Wi-Fi doubles both figures, to 20 MB today and 22 MB this month; a second tap returns to
        // mobile.
        assertUsage("今日Wi-Fi流量", "20MB", "本月22MB");
        host.click(R.id.top_layout);
        assertUsage("今日移动流量", "10MB", "本月11MB");
        assertEquals(1, ((android.view.ViewGroup) host.find(R.id.tips_layout)).getChildCount());
    }

    @Test
    public void calendarTapStartsLaunchAppElseOperatorSettings() {
        host.place(WidgetProvider.class).click(R.id.calendar_layout);
        assertEquals(Settings.ACTION_NETWORK_OPERATOR_SETTINGS, host.nextStarted().getAction());

        // This app's own launcher activity stands for the app to launch.
        new RenderContext(host.context, host.id).put("launch", host.context.getPackageName());
        host.click(R.id.calendar_layout);
        assertEquals(WidgetListActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutUsageAccessAsksForIt() {
        // Without usage access, the unit field asks for permission and both tap regions open the
        // usage-access settings. The top tap does not toggle, so the title stays on mobile.
        usageAccess(AppOpsManager.MODE_IGNORED);
        host.place(WidgetProvider.class);
        assertEquals("需要授权权限", host.text(R.id.cur_num_unit_tv));
        for (int id : new int[]{R.id.top_layout, R.id.calendar_layout}) {
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, host.click(id).nextStarted().getAction());
        }
        assertEquals("今日移动流量", host.text(R.id.cur_title_tv));
    }

    @Test
    public void loginMessageRerenders() {
        Billing.setVip(false);
        host.place(WidgetProvider.class);
        Billing.setVip(true);
        // The login message re-renders the widget, now with VIP on, so the usage figures appear
        // without placing it again.
        AppWidgetCenter.INSTANCE.sendMessage("ACTION_LOGIN", null);
        assertUsage("今日移动流量", "10MB", "本月11MB");
    }
}
