/*
 * Robolectric tests of the design screen, DesignTabFragment, opened in SDKFunctionActivity for a
 * widget that Host has placed. Each test taps tabs, chooses options by tag or moves tagged
 * SeekBars on the shown pages. It then reads the placed widget's views to see the setting take
 * effect. The fan widget is the default, and the text test opens a system panel widget instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DesignTabFragmentTest {
    private final Host host = new Host();
    private DesignTabFragment screen;

    @Before
    public void open() {
        open(FanRenderer.class);
    }

    private void open(Class<? extends android.appwidget.AppWidgetProvider> provider) {
        host.place(provider);
        // The widget id extra ties the screen to the widget just placed, which is why place runs
        // first; the serial id value plays no part in any check.
        Intent intent = new Intent(SDKFunctionActivity.ACTION).setClass(host.context, SDKFunctionActivity.class)
                .putExtra(SDKFunctionActivity.EXTRA_CLASS_NAME, DesignTabFragment.class.getName())
                .putExtra(SDKFunctionActivity.EXTRA_SYSTEM_WIDGET_ID, host.id)
                .putExtra(SDKFunctionActivity.EXTRA_SERIAL_ID, 123);
        screen = (DesignTabFragment) Robolectric.buildActivity(SDKFunctionActivity.class, intent).setup().get().page;
    }

    /**
     * Clicks the tab at index before returning it, so callers see that tab's pages.
     */
    private TextView tab(int index) {
        TextView tab = (TextView) screen.tabRow.getChildAt(index);
        tab.performClick();
        return tab;
    }

    private View page(Class<?> pageClass) {
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            if (page.getClass() == pageClass) {
                return page.getView();
            }
        }
        // Only pages currently attached as child fragments count, so a page of another tab fails
        // here.
        throw new AssertionError(pageClass + " not shown");
    }

    private void choose(Class<?> pageClass, Object value) {
        page(pageClass).findViewWithTag(value).performClick();
    }

    private void seek(Class<?> pageClass, String key, int progress) {
        ((SeekBar) page(pageClass).findViewWithTag(key)).setProgress(progress);
    }

    private List<Class<?>> pages() {
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            // Each page must sit inside the screen's tab_pages container, not merely be attached.
            assertEquals(screen.getView().findViewById(R.id.tab_pages), page.getView().getParent());
            pages.add(page.getClass());
        }
        return pages;
    }

    @Test
    public void threeTabsWithTheirPages() {
        assertEquals(3, screen.tabRow.getChildCount());
        String[] titles = {"星座", "背景", "字体"};
        int[] icons = {R.drawable.ic_tab_constellation, R.drawable.ic_tab_background, R.drawable.ic_tab_font};
        List<List<Class<?>>> pages = Arrays.asList(
                Arrays.asList(ConstellationFragment.class, ConstellationTipFragment.class),
                Arrays.asList(ColorFragment.class, ShapeFragment.class, ImageFragment.class, BorderFragment.class),
                Arrays.asList(FontFragment.class, FontSizeFragment.class, FontSettingsTab.class));
        // The first tab's pages show before any tap.
        assertEquals(pages.get(0), pages());
        // Going from the last tab back to the first makes every tap change the shown pages,
        // including the tap on tab 0, which follows tab 1.
        for (int i = 2; i >= 0; i--) {
            TextView tab = tab(i);
            assertEquals(titles[i], tab.getText().toString());
            assertEquals(icons[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
            assertEquals(pages.get(i), pages());
        }
    }

    @Test
    public void backgroundPagesChangeTheFrame() {
        new RenderContext(host.context, host.id).put(DarkModeUtils.KEY, false);
        tab(1);
        choose(ColorFragment.class, 0xfff44336);
        ImageView bg = host.find(R.id.frame_bg_img);
        // The painter sets the colour as an ImageView colour filter, which appears as SRC_ATOP;
        // 0xfff44336 is already opaque, so OR-ing in 0xff000000 leaves it unchanged.
        assertEquals(new PorterDuffColorFilter(0xfff44336, PorterDuff.Mode.SRC_ATOP), bg.getColorFilter());
        seek(ImageFragment.class, ImageFragment.KEY, 100);
        assertEquals(100, ((ImageView) host.find(R.id.frame_bg_img)).getImageAlpha());
        // Shape 3 indexes the frame's shape list, giving widget_frame_shape_3.
        choose(ShapeFragment.class, 3);
        assertEquals(R.drawable.widget_frame_shape_3, Host.drawableRes(host.find(R.id.frame_bg_img)));
        // Border size defaults to 0, which hides the border image; size 4 shows it and pads
        // frame_inner on every side by 4 dp converted to pixels.
        assertEquals(View.GONE, host.find(R.id.frame_border_img).getVisibility());
        seek(BorderFragment.class, BorderFragment.KEY, 4);
        assertEquals(View.VISIBLE, host.find(R.id.frame_border_img).getVisibility());
        assertEquals(AppLauncher.dp2px(host.context, 4), host.find(R.id.frame_inner).getPaddingLeft());
    }

    @Test
    public void pickingSignStoresItAndRerenders() {
        assertEquals("选好星座后，小组件会显示该星座的运势。",
                ((TextView) ((ViewGroup) page(ConstellationTipFragment.class)).getChildAt(0)).getText().toString());
        // Speed 2 is stored straight into the widget's prefs without a render, so it can only
        // appear if picking a sign re-renders the widget.
        AppWidgetCenter.INSTANCE.findWidget(host.id).prefs.putInt("speed", 2);
        choose(ConstellationFragment.class, "狮子座");
        assertEquals("狮子座", new RenderContext(host.context, host.id).get("constellation_name", String.class, null));
        // onSettingsChanged re-rendered the widget: it shows the speed stored without a render.
        assertEquals("appwidget_constellation_muyu_chlid_fan_flabllum_2",
                ((ViewGroup) host.find(R.id.fan_flabllum_layout)).getChildAt(0).getTag());
    }

    @Test
    public void textColourAndSizeChangePanelTexts() {
        open(SystemPanel2Provider.class);
        tab(2);
        choose(FontFragment.class, 0xfff44336);
        // With a text size setting of 6, the battery number measures 16 and the storage text 12
        // once divided by display density, which expresses them in dp.
        seek(FontSettingsTab.class, FontSettingsTab.KEY, 6);
        TextView battery = host.find(R.id.battery_num_tv);
        assertEquals(0xfff44336, battery.getCurrentTextColor());
        assertEquals(16f, battery.getTextSize() / battery.getResources().getDisplayMetrics().density, 0.01);
        assertEquals(12f, ((TextView) host.find(R.id.storage_describe_tv)).getTextSize()
                / battery.getResources().getDisplayMetrics().density, 0.01);
    }
}
