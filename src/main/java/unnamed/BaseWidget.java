package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import java.io.File;

/**
 * One placed widget. AppWidgetCenter drives its flow; widgets override its hooks, and each hook
 * name forwards to the next so that every override is reached.
 */
public abstract class BaseWidget {
    public final Context context;
    public final Context widgetContext;
    public final int appWidgetId;
    /** The widget's own store; prefs, store and settings are the same one. */
    public final WidgetStore prefs;
    public final WidgetStore store;
    public final WidgetStore settings;
    private boolean rendering;
    /** Renders the widget again when what it shows has changed elsewhere (e.g. the playing music). */
    public final Runnable subscriber = this::refresh;

    public BaseWidget(Context context, int appWidgetId) {
        this.context = context;
        this.widgetContext = context;
        this.appWidgetId = appWidgetId;
        prefs = store = settings = new WidgetStore(context, "widget_" + appWidgetId);
    }

    public RenderContext getRenderContext() {
        return new RenderContext(context, appWidgetId);
    }

    public RenderContext getConfig() {
        return getRenderContext();
    }

    /** The widget's own cache file. */
    public File getCacheFile() {
        return new File(context.getCacheDir(), "widget_" + appWidgetId);
    }

    /** Where a tap goes when there is nothing else to open: back to the widget's own click handling. */
    public Intent getDefaultIntentTarget() {
        return new Intent();
    }

    public boolean isDarkMode() {
        return DarkModeUtils.isDarkMode(getRenderContext(), false);
    }

    public WidgetRender createRemoteViews(RenderParams params) {
        return onCreateRender(params);
    }

    public WidgetRender onCreateRender(RenderParams params) {
        return buildView(params);
    }

    public WidgetRender buildView(RenderParams params) {
        throw new UnsupportedOperationException(getClass().getName() + " renders nothing");
    }

    public View createPreview(RenderParams params) {
        return onCreatePreview(params);
    }

    /** By default the preview is the widget's own rendered RemoteViews. */
    public View onCreatePreview(RenderParams params) {
        return ((RemoteViews) createRemoteViews(params)).apply(params.context, null);
    }

    public void handleClick(Context context, Intent data, int viewId) {
        onClick(context, data, viewId);
    }

    public void onClick(Context context, Intent intent, int viewId) {
    }

    public void onAttach(RenderContext renderContext) {
        onBind(renderContext);
    }

    public void onBind(RenderContext renderContext) {
    }

    public void onDetach() {
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onMessage(String message, Bundle extras) {
        onEvent(message, extras);
    }

    public void onEvent(String action, Bundle bundle) {
    }

    /** Returns whether the change was handled; false has the widget rendered again. */
    public boolean onSettingsChanged(RenderContext renderContext) {
        onDataUpdate(renderContext);
        return false;
    }

    public void onDataUpdate(RenderContext renderContext) {
    }

    /** Called when the system asks the provider to update. */
    public void onRefresh() {
        refresh();
    }

    /** Whether a render of this widget is running now; a change seen meanwhile is drawn by it. */
    public boolean isActive() {
        return rendering;
    }

    /** A needVip widget shows the "VIP needed" status in place of its content to a user who isn't VIP. */
    public RemoteViews render() {
        if (getClass().getAnnotation(WidgetMeta.class).needVip() && !Billing.isVip()) {
            return new LayoutTemplate(this, R.layout.widget_need_vip);
        }
        rendering = true;
        try {
            return (RemoteViews) createRemoteViews(new RenderParams(context, getRenderContext()));
        } finally {
            rendering = false;
        }
    }

    /** Whether the user has paid feature n; every feature comes with VIP. */
    public boolean hasFeature(int feature) {
        return Billing.isVip();
    }

    /** Opens the settings screen where access is granted: the given action, or usage access for null. */
    public void showPermissionRequest(Context context, String action) {
        SettingsLauncher.open(context, action != null ? action : Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }

    /** Renders again and pushes the result to the launcher. */
    public void refresh() {
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, render());
    }

    /** Opens the pick of a sign, titled title; the pick is saved as "constellation_name". */
    public void showPickDialog(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TITLE, title);
        SDKFunctionActivity.start(this, context, ConstellationFragment.class, bundle);
    }

    /** A broadcast to this widget's provider that carries the appWidgetId, the view id and the intent's extras. */
    public PendingIntent createClickIntent(int viewId, Intent intent) {
        Intent click = new Intent(context, getClass().getAnnotation(WidgetBinding.class).value())
                .setAction(AppWidgetCenter.ACTION_CLICK)
                .setData(Uri.parse("widget://" + appWidgetId + "/" + viewId))
                .putExtras(intent)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(AppWidgetCenter.EXTRA_VIEW_ID, viewId);
        return PendingIntent.getBroadcast(context, viewId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
