/*
 * Renders the weather from a JSON copy kept in the widget's store and keeps that copy fresh.
 * buildView reads the city setting and the stored weather, drops the copy if it names another
 * city, and starts fetch when it is missing or older than thirty minutes, but renders what it has
 * right away. fetch runs one request at a time; on success it stamps the body with the current
 * time, stores it under "weather" and calls refresh, so the next render reads the new copy.
 * openWeatherDetail hands the same stored JSON to WeatherDetailPage.
 */
package com.jalnezo.widget.weather;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.bean.Weather;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import unnamed.ApiCall;
import unnamed.ApiResponse;
import unnamed.BaseWidget;
import unnamed.LogUtils;
import unnamed.RankingCallback;
import unnamed.RenderContext;
import unnamed.RenderParams;
import unnamed.WidgetRender;

/**
 * A weather widget: keeps the weather of the city in its settings ("city"; none means the API's
 * first city) with the time it was fetched, fetches it again when stale, and renders it.
 */
public abstract class BaseWeatherWidget extends BaseWidget {
    public static final String KEY_CITY = "city";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final long STALE_MS = 30 * 60 * 1000L;
    private static final Gson GSON = new Gson();
    /**
     * Set before a request starts and cleared in both callbacks, so overlapping renders start at
     * most one request.
     */
    private boolean fetching;

    public BaseWeatherWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /** Renders the weather; weather is null when there is none yet. */
    public abstract WidgetRender createRemoteViews(RenderParams params, Weather weather, String widgetPlace);

    @Override
    public WidgetRender buildView(RenderParams params) {
        // An empty city accepts any stored city below and is sent as an empty city parameter.
        String city = params.renderContext.get(KEY_CITY, String.class, "");
        // Gson returns null for a null string, so a widget that has never fetched gets null here.
        Weather weather = GSON.fromJson(store.getString("weather", null), Weather.class);
        // A setting of "A" with a stored city of "B" discards the copy, so the widget renders with
        // null and fetches for "A".
        if (weather != null && !city.isEmpty() && !city.equals(weather.getCity())) {
            weather = null;
        }
        // A copy fetched 31 minutes ago gives 1,860,000 > 1,800,000 and a fetch starts, while the
        // old copy is still rendered below.
        if (weather == null || System.currentTimeMillis() - weather.getExtraUpdateTimestamp() > STALE_MS) {
            fetch(city);
        }
        return createRemoteViews(params, weather, "launcher");
    }

    private void fetch(String city) {
        if (fetching) {
            return;
        }
        fetching = true;
        // The city is URL-encoded so spaces and non-ASCII names survive in the query. A null body
        // makes this a GET.
        new ApiCall<Weather>("weather?city=" + Uri.encode(city), null, Weather.class).enqueue(new RankingCallback<Weather>() {
            @Override
            public void onSuccess(ApiCall<Weather> call, ApiResponse<Weather> response) {
                // Cleared first so that an empty answer does not block later fetches.
                fetching = false;
                // A non-2xx answer has a null body and only its error is logged; the old copy
                // stays, and a later stale render tries again.
                if (response.body == null) {
                    LogUtils.log(response.errorMessage());
                    return;
                }
                // The local receive time, which the staleness check in buildView compares against.
                response.body.setExtraUpdateTimestamp(System.currentTimeMillis());
                store.putString("weather", GSON.toJson(response.body));
                refresh();
            }

            @Override
            public void onFailure(ApiCall<Weather> call, Throwable e) {
                fetching = false;
                LogUtils.log(e.toString());
            }
        });
    }

    /** The background colour for a weather kind (the API's wea_img key). */
    public static String weatherColor(String key) {
        // String.valueOf maps null to "null", which matches no case, so a null key gets the
        // default colour.
        switch (String.valueOf(key)) {
            case "qing":
                return "#3d8ee8";
            case "yun":
                return "#5c7fa3";
            case "yin":
                return "#607d8b";
            case "yu":
                return "#3f51b5";
            case "lei":
                return "#4527a0";
            case "xue":
                return "#78909c";
            case "bingbao":
                return "#00838f";
            case "wu":
                return "#8d9499";
            case "shachen":
                return "#a1887f";
            default:
                return "#424242";
        }
    }

    /** The colour for an air quality level ("优" … "严重污染"). */
    public static String airLevelColor(String level) {
        // As in weatherColor, a null level falls through to the default grey.
        switch (String.valueOf(level)) {
            case "优":
                return "#43a047";
            case "良":
                return "#fdd835";
            case "轻度污染":
                return "#fb8c00";
            case "中度污染":
                return "#e53935";
            case "重度污染":
                return "#8e24aa";
            case "严重污染":
                return "#6d4c41";
            default:
                return "#9e9e9e";
        }
    }

    /** Opens the weather detail page with the weather that the widget keeps. */
    public void openWeatherDetail(RenderContext renderContext, boolean fromWidget) {
        Bundle bundle = new Bundle();
        // The raw stored JSON, or null before any fetch, which the page shows as "----".
        bundle.putString(WeatherDetailPage.EXTRA_WEATHER, store.getString("weather", null));
        SDKFunctionActivity.start(this, context, WeatherDetailPage.class, bundle);
    }
}
