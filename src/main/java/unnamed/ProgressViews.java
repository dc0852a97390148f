package unnamed;

import android.util.TypedValue;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;

/**
 * The bar of a progress marker.
 */
public class ProgressViews {
    private static final float BAR_DP = 100;

    /** The bar pieces before and after the marker, for progress 0..1 of the bar. */
    public static RemoteViews[] createProgressViews(float progress) {
        RemoteViews[] views = new RemoteViews[2];
        for (int i = 0; i < 2; i++) {
            views[i] = new RemoteViews(BaseApp.INSTANCE.getPackageName(), R.layout.appwidget_weather_style_2_child_bar);
            views[i].setViewLayoutWidth(R.id.bar_img, BAR_DP * (i == 0 ? progress : 1 - progress), TypedValue.COMPLEX_UNIT_DIP);
        }
        return views;
    }
}
