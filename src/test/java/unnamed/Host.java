package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.raccoon.dialogwidget.R;

import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's widget host, as the launcher: places widgets through their provider, reads what
 * they show and taps their views.
 */
public class Host {
    public final Context context = RuntimeEnvironment.getApplication();
    public final ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
    public int id;

    public Host place(Class<? extends android.appwidget.AppWidgetProvider> provider) {
        id = manager.createWidget(provider, R.layout.widget_frame);
        idle();
        return this;
    }

    public View view() {
        return manager.getViewFor(id);
    }

    public <T extends View> T find(int viewId) {
        return view().findViewById(viewId);
    }

    public String text(int viewId) {
        return ((TextView) find(viewId)).getText().toString();
    }

    public Host click(int viewId) {
        find(viewId).performClick();
        idle();
        return this;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (up to 5 s), e.g. for an API answer. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /** The resource id that an image view's drawable was made from, or 0. */
    public static int drawableRes(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The next activity that the app started, or null. */
    public Intent nextStarted() {
        return shadowOf((android.app.Application) context).getNextStartedActivity();
    }

    /** Prints what a view tree shows: texts, images and tagged layouts of the visible views. */
    public static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(name).append(": \"").append(((TextView) view).getText()).append("\"\n");
        } else if (view instanceof ImageView && drawableRes(view) > 0) {
            out.append(indent).append(name).append(": @drawable/")
                    .append(view.getResources().getResourceEntryName(drawableRes(view))).append('\n');
        } else if (view.getTag() != null) {
            out.append(indent).append("@layout/").append(view.getTag()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
