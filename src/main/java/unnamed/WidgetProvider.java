/*
 * Routes launcher broadcasts to AppWidgetCenter, passing the runtime provider class so that one
 * shared center can tell subclass widgets apart.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * The provider that every widget shares: it hands the launcher's calls to AppWidgetCenter.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Click broadcasts go to the center; every other action keeps the AppWidgetProvider
        // dispatch, which ends in onUpdate or onDeleted.
        if (AppWidgetCenter.ACTION_CLICK.equals(intent.getAction())) {
            // getClass() gives the subclass, for example WeatherStyle1Render, not WidgetProvider.
            AppWidgetCenter.INSTANCE.click(context, getClass(), intent);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppWidgetCenter.INSTANCE.update(context, getClass(), appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        AppWidgetCenter.INSTANCE.delete(appWidgetIds);
    }
}
