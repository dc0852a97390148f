package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.raccoon.dialogwidget.R;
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
        host.place(FanRenderer.class);
        Intent intent = new Intent(SDKFunctionActivity.ACTION).setClass(host.context, SDKFunctionActivity.class)
                .putExtra(SDKFunctionActivity.EXTRA_CLASS_NAME, DesignTabFragment.class.getName())
                .putExtra(SDKFunctionActivity.EXTRA_SYSTEM_WIDGET_ID, host.id)
                .putExtra(SDKFunctionActivity.EXTRA_SERIAL_ID, 123);
        screen = (DesignTabFragment) Robolectric.buildActivity(SDKFunctionActivity.class, intent).setup().get().page;
    }

    private TextView tab(int index) {
        TextView tab = (TextView) screen.tabRow.getChildAt(index);
        tab.performClick();
        return tab;
    }

    private List<Class<?>> pages() {
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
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
        assertEquals(pages.get(0), pages());
        for (int i = 2; i >= 0; i--) {
            TextView tab = tab(i);
            assertEquals(titles[i], tab.getText().toString());
            assertEquals(icons[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
            assertEquals(pages.get(i), pages());
        }
    }
}
