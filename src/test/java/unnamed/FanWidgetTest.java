/*
 * Robolectric tests for the fan widget, which FanRenderer places in the Host launcher. They follow
 * the switch image and the tag of the inflated blade layout as the speed button cycles, and cover
 * the tap that starts a configured app, the night images and the fan's entry in the launcher list.
 * Per-widget settings are written through RenderContext for host.id and take effect on the next
 * render or tap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.WidgetListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FanWidgetTest {
    private final Host host = new Host();

    /**
     * The blade container's first child carries its layout name as a tag, which shows which blade
     * layout was inflated.
     */
    private String blade() {
        return (String) ((ViewGroup) host.find(R.id.fan_flabllum_layout)).getChildAt(0).getTag();
    }

    private int switchImg() {
        return Host.drawableRes(host.find(R.id.switch_img));
    }

    @Test
    public void placedShowsSpeedOne() {
        // A new fan starts at speed 1, with exactly one blade child and one background child.
        host.place(FanRenderer.class);
        assertEquals(R.drawable.appwidget_constellation_img_fan_switch_on_1, switchImg());
        assertEquals("appwidget_constellation_muyu_chlid_fan_flabllum_1", blade());
        assertEquals(1, ((ViewGroup) host.find(R.id.fan_flabllum_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) host.find(R.id.bg_layout)).getChildCount());
    }

    @Test
    public void speedButtonCycles() {
        host.place(FanRenderer.class);
        // Each press steps the speed 1 → 2 → 3 → 0 → 1, so four presses bring it back to speed 1.
        int[] switches = {R.drawable.appwidget_constellation_img_fan_switch_on_2,
                R.drawable.appwidget_constellation_img_fan_switch_on_3,
                R.drawable.appwidget_constellation_img_fan_switch_off,
                R.drawable.appwidget_constellation_img_fan_switch_on_1};
        String[] blades = {"2", "3", "0", "1"};
        for (int i = 0; i < 4; i++) {
            host.click(R.id.speed_btn);
            assertEquals(switches[i], switchImg());
            assertEquals("appwidget_constellation_muyu_chlid_fan_flabllum_" + blades[i], blade());
        }
        // At 0, later renders show the static blades.
        host.click(R.id.speed_btn).click(R.id.speed_btn).click(R.id.speed_btn);
        // The click itself shows blade 0; only a full re-render at speed 0 shows the static
        // layout.
        AppWidgetCenter.INSTANCE.findWidget(host.id).refresh();
        assertEquals("appwidget_constellation_muyu_chlid_fan_flabllum_static", blade());
        assertEquals(R.drawable.appwidget_constellation_img_fan_switch_off, switchImg());
    }

    @Test
    public void tapStartsLaunchApp() {
        host.place(FanRenderer.class);
        // With no app configured, the tap starts nothing.
        host.click(R.id.parent_layout);
        assertNull(host.nextStarted());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.clock";
        // Installs a package and registers its launcher activity so the main intent for it
        // resolves. The widget's "launch" setting then names that package, and the tap starts it.
        shadowOf(host.context.getPackageManager()).installPackage(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName);
        shadowOf(host.context.getPackageManager()).addResolveInfoForIntent(main, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.example.clock";
            activityInfo.name = "com.example.clock.Main";
        }});
        new RenderContext(host.context, host.id).put("launch", "com.example.clock");
        host.click(R.id.parent_layout);
        assertEquals("com.example.clock", host.nextStarted().getComponent().getPackageName());
    }

    @Test
    public void darkModeAndNightImages() {
        host.place(FanRenderer.class);
        assertEquals(View.VISIBLE, host.find(R.id.square).getVisibility());
        assertEquals(R.drawable.appwidget_constellation_img_fan_after, Host.drawableRes(host.find(R.id.fan_after_img)));

        // Under the night qualifier, and with DarkModeUtils.KEY stored as false for this widget,
        // the refresh hides the square and switches all three fan images to their night forms.
        RuntimeEnvironment.setQualifiers("+night");
        new RenderContext(host.context, host.id).put(DarkModeUtils.KEY, false);
        AppWidgetCenter.INSTANCE.findWidget(host.id).refresh();
        assertEquals(View.GONE, host.find(R.id.square).getVisibility());
        assertEquals(R.drawable.appwidget_constellation_img_fan_after_night, Host.drawableRes(host.find(R.id.fan_after_img)));
        assertEquals(R.drawable.appwidget_constellation_img_fan_before_night, Host.drawableRes(host.find(R.id.fan_before_img)));
        assertEquals(R.drawable.appwidget_constellation_img_fan_flabellum_night, Host.drawableRes(host.find(R.id.img)));
    }

    @Test
    public void launcherListsFan() {
        // The fan comes first in the launcher list, with its title at child 0 and its preview at
        // child 1.
        LinearLayout list = Robolectric.buildActivity(WidgetListActivity.class).setup().get().list;
        assertEquals("清凉风扇", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(R.drawable.appwidget_constellation_img_fan_switch_on_1,
                Host.drawableRes(list.getChildAt(1).findViewById(R.id.switch_img)));
    }
}
