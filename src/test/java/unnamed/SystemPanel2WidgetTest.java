/*
 * Checks the system panel widget against device state set up through Robolectric: a sticky battery
 * broadcast, registered disk statistics for the data directory, and the intents its tiles start.
 * Each test gets a fresh Host. battery() runs before place() when the first render should already
 * see a level. It runs again later to show that a new broadcast re-renders the widget while its
 * listener is still registered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.WidgetListActivity;
import com.jalnezo.widget.system.panel.SystemPanel2Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class SystemPanel2WidgetTest {
    private final Host host = new Host();

    /**
     * The scale is 100, so the level equals the percent shown. The broadcast is sticky, so a
     * receiver registered afterwards still reads it, and idling delivers it.
     */
    private void battery(int level, int status) {
        host.context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        Host.idle();
    }

    private int progress(int id) {
        return ((ProgressBar) host.find(id)).getProgress();
    }

    @Test
    public void showsBatteryStorageTimeAndBrand() {
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        // Blocks of 4 KB: 32 GB free of 128 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 128 << 18, 32 << 18, 32 << 18);
        host.place(SystemPanel2Provider.class);
        assertEquals("57%", host.text(R.id.battery_num_tv));
        assertEquals(57, progress(R.id.battery_progress));
        assertEquals(View.VISIBLE, host.find(R.id.battery_charge_img).getVisibility());
        assertEquals("32GB", host.text(R.id.storage_num_tv));
        // The bar shows the used share: (128 - 32) / 128 = 75 percent.
        assertEquals(75, progress(R.id.storage_progress));
        assertEquals("HH", ((TextClock) host.find(R.id.hour_tv)).getFormat24Hour());
        assertEquals("mm", ((TextClock) host.find(R.id.minute_tv)).getFormat24Hour());
        assertEquals(Build.BRAND, host.text(R.id.mfr_tv));

        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The charge icon follows the status of the latest broadcast, not the level.
        assertEquals(View.GONE, host.find(R.id.battery_charge_img).getVisibility());
    }

    @Test
    public void tilesOpenSettings() {
        host.place(SystemPanel2Provider.class);
        host.click(R.id.parent_layout);
        // Tapping the panel outside the tiles starts nothing.
        assertNull(host.nextStarted());
        int[] tiles = {R.id.battery_layout, R.id.storage_layout, R.id.time_layout, R.id.mfr_layout};
        String[] actions = {Intent.ACTION_POWER_USAGE_SUMMARY, Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                Settings.ACTION_DATE_SETTINGS, Settings.ACTION_SETTINGS};
        // Tile i must start action i, checked one tap at a time.
        for (int i = 0; i < tiles.length; i++) {
            host.click(tiles[i]);
            assertEquals(actions[i], host.nextStarted().getAction());
        }
    }

    @Test
    public void batteryChangeRerendersUntilDeleted() {
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        host.place(SystemPanel2Provider.class);
        assertEquals("57%", host.text(R.id.battery_num_tv));
        battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("20%", host.text(R.id.battery_num_tv));
        assertEquals(20, progress(R.id.battery_progress));

        // The widget instance for the placed id supplies the listener that the monitor should hold
        // until the widget is deleted.
        SystemPanel2Widget widget = (SystemPanel2Widget) AppWidgetCenter.INSTANCE.findWidget(host.id);
        assertTrue(BatteryMonitor.instance.listeners.contains(widget.batteryListener));
        // Deleting through the provider must unregister exactly that listener.
        new SystemPanel2Provider().onDeleted(host.context, new int[]{host.id});
        assertFalse(BatteryMonitor.instance.listeners.contains(widget.batteryListener));
    }

    @Test
    public void launcherListsPanel() {
        LinearLayout list = Robolectric.buildActivity(WidgetListActivity.class).setup().get().list;
        // Each widget takes two launcher rows, a title and a preview, so its index times two
        // points at its title.
        int i = AppWidgetCenter.WIDGETS.indexOf(SystemPanel2Widget.class) * 2;
        assertEquals("系统信息面板#2", ((TextView) list.getChildAt(i)).getText().toString());
        assertEquals(R.drawable.appwidget_system_panel_2_preview, Host.drawableRes(list.getChildAt(i + 1)));
    }
}
