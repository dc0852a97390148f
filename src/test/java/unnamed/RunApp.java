package unnamed;

import android.appwidget.AppWidgetProvider;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.WidgetListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's run command (not part of the test run): places every registered widget through its
 * provider on Robolectric's widget host, prints what each shows, then opens the launcher activity
 * and prints its list.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        Host host = new Host();
        StringBuilder out = new StringBuilder();
        for (Class<? extends BaseWidget> widgetClass : AppWidgetCenter.WIDGETS) {
            Class<? extends AppWidgetProvider> provider = widgetClass.getAnnotation(WidgetBinding.class).value();
            host.place(provider);
            out.append("== ").append(widgetClass.getAnnotation(WidgetMeta.class).widgetName())
                    .append(" (").append(provider.getSimpleName()).append(")\n");
            Host.dump(host.view(), "  ", out);
        }
        ViewGroup list = Robolectric.buildActivity(WidgetListActivity.class).setup().get().list;
        out.append("== launcher activity\n");
        for (int i = 0; i < list.getChildCount(); i += 2) {
            out.append("  ").append(((TextView) list.getChildAt(i)).getText())
                    .append(" + preview ").append(list.getChildAt(i + 1).getClass().getSimpleName()).append('\n');
        }
        System.out.print(out);
    }
}
