/*
 * Builds a printed report instead of asserting anything, so it fails only on an exception. The
 * stub server's address goes into the app_storage preferences before any widget is placed. Widgets
 * are placed in list order, and the report then walks that list again, pairing each widget with
 * the host id it received.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.WidgetListActivity;
import com.jalnezo.stub.ApiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's run command (not part of the test run): starts the API stand-in with the data in
 * stubs/data, places every registered widget through its provider on Robolectric's widget host,
 * prints what each shows, then opens the launcher activity and prints its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RunApp {

    @Test
    public void run() throws Exception {
        ApiStubServer server = new ApiStubServer(0, Paths.get("stubs/data"));
        Host host = new Host();
        // commit rather than apply, so the address is written before the first widget reads it.
        host.context.getSharedPreferences("app_storage", 0).edit().putString(ApiConfig.KEY, server.baseUrl()).commit();
        List<Integer> ids = new ArrayList<>();
        for (Class<? extends BaseWidget> widgetClass : AppWidgetCenter.WIDGETS) {
            ids.add(host.place(widgetClass.getAnnotation(WidgetBinding.class).value()).id);
        }
        // About one second of sleeping and idling lets the widgets' fetches complete and their
        // results reach the views before they are read.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            Host.idle();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            Class<? extends BaseWidget> widgetClass = AppWidgetCenter.WIDGETS.get(i);
            host.id = ids.get(i);
            out.append("== ").append(widgetClass.getAnnotation(WidgetMeta.class).widgetName())
                    .append(" (").append(widgetClass.getAnnotation(WidgetBinding.class).value().getSimpleName()).append(")\n");
            Host.dump(host.view(), "  ", out);
        }
        ViewGroup list = Robolectric.buildActivity(WidgetListActivity.class).setup().get().list;
        out.append("== launcher activity\n");
        // The list holds a title and a preview for each widget, hence the step of two.
        for (int i = 0; i < list.getChildCount(); i += 2) {
            out.append("  ").append(((TextView) list.getChildAt(i)).getText())
                    .append(" + preview ").append(list.getChildAt(i + 1).getClass().getSimpleName()).append('\n');
        }
        System.out.print(out);
        server.stop();
    }
}
