package com.jalnezo.comm.widget.sdk;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.jalnezo.widget.interesting.Constellation2x2Widget;
import com.jalnezo.widget.interesting.FanWidget;
import com.jalnezo.widget.interesting.MuYuWidget;
import com.jalnezo.widget.system.panel.NetworkStatsWidget;
import com.jalnezo.widget.system.panel.SystemPanel2Widget;
import com.jalnezo.widget.music.CardMusicWidget;
import com.jalnezo.widget.music.MusicStyle5Widget;
import com.jalnezo.widget.weather.WeatherStyle1Widget;
import com.jalnezo.widget.weather.WeatherStyle2Widget;

import java.util.Arrays;
import java.util.List;

import unnamed.BaseWidget;
import unnamed.RenderParams;
import unnamed.WidgetBinding;
import unnamed.WidgetStore;

/**
 * The registry of widgets: it knows every widget class, keeps one instance per appWidgetId, renders
 * it for the launcher and routes clicks, messages and setting changes to it.
 */
public class AppWidgetCenter {
    public static final AppWidgetCenter INSTANCE = new AppWidgetCenter();
    public static final String ACTION_CLICK = "com.jalnezo.comm.widget.ACTION_CLICK";
    public static final String EXTRA_VIEW_ID = "_view_id";

    /** Every widget that the app offers. */
    public static final List<Class<? extends BaseWidget>> WIDGETS = Arrays.asList(
            FanWidget.class,
            Constellation2x2Widget.class,
            SystemPanel2Widget.class,
            NetworkStatsWidget.class,
            CardMusicWidget.class,
            MusicStyle5Widget.class,
            WeatherStyle1Widget.class,
            WeatherStyle2Widget.class,
            MuYuWidget.class);

    private final SparseArray<BaseWidget> widgets = new SparseArray<>();
    private Context context;
    /** The app-wide store. */
    public Storage storage;

    public static class Storage {
        public final WidgetStore prefs;

        Storage(Context context) {
            prefs = new WidgetStore(context, "app_storage");
        }
    }

    /** Called once when the app's process starts. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        storage = new Storage(this.context);
        widgets.clear();
    }

    /** A new, unplaced instance of a widget class, e.g. for its preview. */
    public BaseWidget create(Class<? extends BaseWidget> widgetClass, int appWidgetId) {
        try {
            return widgetClass.getConstructor(Context.class, int.class).newInstance(context, appWidgetId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The placed widget of the given provider with this id, created and attached on first use. */
    public BaseWidget getWidget(Class<?> providerClass, int appWidgetId) {
        BaseWidget widget = widgets.get(appWidgetId);
        if (widget == null) {
            for (Class<? extends BaseWidget> widgetClass : WIDGETS) {
                if (widgetClass.getAnnotation(WidgetBinding.class).value() == providerClass) {
                    widget = create(widgetClass, appWidgetId);
                    widgets.put(appWidgetId, widget);
                    widget.onAttach(widget.getRenderContext());
                    break;
                }
            }
        }
        return widget;
    }

    /** The placed widget with this id, or null. */
    public BaseWidget findWidget(int appWidgetId) {
        return widgets.get(appWidgetId);
    }

    public View createPreview(Context context, Class<? extends BaseWidget> widgetClass) {
        BaseWidget widget = create(widgetClass, AppWidgetManager.INVALID_APPWIDGET_ID);
        return widget.createPreview(new RenderParams(context, widget.getRenderContext()));
    }

    public void update(Context context, Class<?> providerClass, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            BaseWidget widget = getWidget(providerClass, appWidgetId);
            if (widget != null) {
                widget.onRefresh();
            }
        }
    }

    public void click(Context context, Class<?> providerClass, Intent intent) {
        BaseWidget widget = getWidget(providerClass,
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
        if (widget != null) {
            widget.handleClick(context, intent, intent.getIntExtra(EXTRA_VIEW_ID, View.NO_ID));
        }
    }

    public void delete(int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            BaseWidget widget = widgets.get(appWidgetId);
            if (widget != null) {
                widgets.remove(appWidgetId);
                widget.onDetach();
            }
        }
    }

    /** Sends a message to every placed widget. */
    public void sendMessage(String message, Bundle extras) {
        for (int i = 0; i < widgets.size(); i++) {
            widgets.valueAt(i).onMessage(message, extras);
        }
    }

    /** A settings page changed this widget's RenderContext: let it react, else render it again. */
    public void settingsChanged(int appWidgetId) {
        BaseWidget widget = widgets.get(appWidgetId);
        if (widget != null && !widget.onSettingsChanged(widget.getRenderContext())) {
            widget.refresh();
        }
    }
}
