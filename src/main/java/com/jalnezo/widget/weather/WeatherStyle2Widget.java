/*
 * Renders a 4 by 2 card with three tappable areas: a clock with Gregorian and lunar date lines, a
 * weather line with icon, and a row of UV, wind, humidity and air badges. A bar between the low
 * and high temperatures marks where the current reading falls. createRemoteViews first registers
 * every element, then works out the texts, badge tints and bar position from the Weather object,
 * falling back to placeholders, green tints and a centred marker. The date and year lines come
 * from the system clock and LunarCalendar, so they are filled even without weather. One click
 * intent covering all three areas goes on the root, and onClick sends each area to its own launch
 * key.
 */
package com.jalnezo.widget.weather;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.bean.Weather;
import com.jalnezo.widget.weather.databinding.AppwidgetWeatherStyle2Binding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ImageElement;
import unnamed.LayoutElement;
import unnamed.ClickTarget;
import unnamed.TimeTextElement;
import unnamed.FontFragment;
import unnamed.TextElement;
import unnamed.ThemeConfig;
import unnamed.FontSettingsTab;
import unnamed.ViewElement;
import unnamed.WeatherIcons;
import unnamed.WidgetBinding;
import unnamed.LunarCalendar;
import unnamed.WidgetFrame;
import unnamed.WeatherStyle2Render;
import unnamed.DayInfo;
import unnamed.RenderContext;
import unnamed.LogUtils;
import unnamed.WidgetRender;
import unnamed.RenderParams;
import unnamed.ProgressViews;
import unnamed.LayoutTemplate;
import unnamed.WidgetMeta;
import unnamed.AlphaUtils;
import unnamed.ViewUtils;
import unnamed.AppLauncher;
import unnamed.ContainerElement;

/**
 * Needs 4 by 2 cells both on the home screen and in the preview; rendering is bound to
 * WeatherStyle2Render.
 */
@WidgetBinding(WeatherStyle2Render.class)
@WidgetMeta(
    widgetId = 137,
    widgetName = "天气#6",
    searchId = 1137,
    needWidth = 4,
    needHeight = 2,
    previewWidth = 4,
    previewHeight = 2,
    widgetDescription = ""
)
public class WeatherStyle2Widget extends BaseWeatherWidget {
    public WeatherStyle2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /**
     * Each of the three areas reads its own launch key; only the weather area falls back to the
     * weather detail screen when its key is missing or empty.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        RenderContext renderContext = getRenderContext();
        if (viewId == R.id.weather_area_layout) {
            String launch = renderContext.get("launch", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            } else {
                openWeatherDetail(renderContext, true);
            }
        } else if (viewId == R.id.time_area_layout) {
            // "launch_0" belongs to the time area and "launch_1" to the badge area; with no value
            // set, tapping them does nothing.
            String launch = renderContext.get("launch_0", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            }
        } else if (viewId == R.id.per_area_layout) {
            String launch = renderContext.get("launch_1", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            }
        }
    }

    /**
     * Fixed sample values show the finished layout in the picker; the "yun" key goes through the
     * same weatherColor lookup used for live data.
     */
    @Override
    public View createPreview(RenderParams params) {
        AppwidgetWeatherStyle2Binding binding = AppwidgetWeatherStyle2Binding.inflate(LayoutInflater.from(params.context));
        WidgetFrame frame = new WidgetFrame(this, params,false, true );
        frame.bgImage.applyThemeBackground(
                params,
                Color.parseColor(weatherColor("yun")),
                255,
                ThemeConfig.THEME_MODE,
                false
        );
        binding.bgLayout.removeAllViews();
        binding.bgLayout.addView(frame.apply(params.context, null));
        binding.curWeaTv.setText("深圳 多云 24.7°");
        binding.weatherIconImg.setImageResource(R.drawable.appwidget_weather_ic_weather_8_2x);
        binding.curDateTv.setText("周三 / 03月06日 / 正月廿六");
        binding.curYearTv.setText("2024年 甲辰 龙年");
        binding.minTemTv.setText("12°");
        binding.updateTimeTv.setText("更新于" + "08:00");
        binding.maxTemTv.setText("28°");
        return binding.getRoot();
    }

    /**
     * Order of work: register elements, set defaults, compute date lines, override with weather
     * values and colours, apply texts, colours and sizes, then attach the background, the click
     * intent and the progress bar pieces.
     */
    @Override
    public WidgetRender createRemoteViews(RenderParams params, Weather weather, String widgetPlace) {
        RenderContext renderContext = params.renderContext;
        LayoutTemplate parentLayoutTemplate = new LayoutTemplate(this, R.layout.appwidget_weather_style_2);
        HashMap<Integer, ViewElement> viewElementMap = new HashMap<>();
        ViewElement parentElement = new ClickTarget(parentLayoutTemplate, R.id.parent_layout);
        viewElementMap.put(R.id.parent_layout, parentElement);
        ViewElement bgLayoutElement = new ContainerElement(parentLayoutTemplate, R.id.bg_layout);
        viewElementMap.put(R.id.bg_layout, bgLayoutElement);
        // The three area layouts are created as separate elements because each becomes a click
        // region in the intent built near the end.
        ViewElement timeAreaLayoutElement = new LayoutElement(parentLayoutTemplate, R.id.time_area_layout);
        viewElementMap.put(R.id.time_area_layout, timeAreaLayoutElement);
        // The clock text only receives a colour and a size further down; no text is set on it
        // here.
        TextElement curTimeTvElement = new TimeTextElement(parentLayoutTemplate, R.id.cur_time_tv);
        viewElementMap.put(R.id.cur_time_tv, curTimeTvElement);
        TextElement curDateTvElement = new TextElement(parentLayoutTemplate, R.id.cur_date_tv);
        // Bind helpers chain each element after the one before it, using the previous id and
        // element plus the shared map.
        TextElement curYearTvElement = ViewUtils.bindTextAfterText(R.id.cur_date_tv, viewElementMap, curDateTvElement, parentLayoutTemplate, R.id.cur_year_tv);
        viewElementMap.put(R.id.cur_year_tv, curYearTvElement);
        ViewElement weatherAreaLayoutElement = new LayoutElement(parentLayoutTemplate, R.id.weather_area_layout);
        viewElementMap.put(R.id.weather_area_layout, weatherAreaLayoutElement);
        ImageElement weatherIconImgElement = new ImageElement(parentLayoutTemplate, R.id.weather_icon_img);
        TextElement curWeaTvElement = ViewUtils.bindTextAfterImage(R.id.weather_icon_img, viewElementMap, weatherIconImgElement, parentLayoutTemplate, R.id.cur_wea_tv);
        viewElementMap.put(R.id.cur_wea_tv, curWeaTvElement);
        ViewElement perAreaLayoutElement = new LayoutElement(parentLayoutTemplate, R.id.per_area_layout);
        viewElementMap.put(R.id.per_area_layout, perAreaLayoutElement);
        ImageElement uvBgImgElement = new ImageElement(parentLayoutTemplate, R.id.uv_bg_img);
        TextElement uvFlagTvElement = ViewUtils.bindTextAfterImage(R.id.uv_bg_img, viewElementMap, uvBgImgElement, parentLayoutTemplate, R.id.uv_flag_tv);
        viewElementMap.put(R.id.uv_flag_tv, uvFlagTvElement);
        ImageElement windBgImgElement = new ImageElement(parentLayoutTemplate, R.id.wind_bg_img);
        TextElement windFlagTvElement = ViewUtils.bindTextAfterImage(R.id.wind_bg_img, viewElementMap, windBgImgElement, parentLayoutTemplate, R.id.wind_flag_tv);
        viewElementMap.put(R.id.wind_flag_tv, windFlagTvElement);
        ImageElement humBgImgElement = new ImageElement(parentLayoutTemplate, R.id.hum_bg_img);
        TextElement humFlagTvElement = ViewUtils.bindTextAfterImage(R.id.hum_bg_img, viewElementMap, humBgImgElement, parentLayoutTemplate, R.id.hum_flag_tv);
        viewElementMap.put(R.id.hum_flag_tv, humFlagTvElement);
        ImageElement airBgImgElement = new ImageElement(parentLayoutTemplate, R.id.air_bg_img);
        TextElement airFlagTvElement = ViewUtils.bindTextAfterImage(R.id.air_bg_img, viewElementMap, airBgImgElement, parentLayoutTemplate, R.id.air_flag_tv);
        // The update-time and minimum-temperature views are chained after the air badge, so their
        // order here follows that chain.
        TextElement updateTimeTvElement = ViewUtils.bindTextAfterText(R.id.air_flag_tv, viewElementMap, airFlagTvElement, parentLayoutTemplate, R.id.update_time_tv);
        TextElement minTemTvElement = ViewUtils.bindTextAfterText(R.id.update_time_tv, viewElementMap, updateTimeTvElement, parentLayoutTemplate, R.id.min_tem_tv);
        viewElementMap.put(R.id.min_tem_tv, minTemTvElement);
        LayoutElement progressLayoutElement = new LayoutElement(parentLayoutTemplate, R.id.progress_layout);
        // The maximum-temperature view is bound after the progress layout that sits between the
        // minimum and maximum labels.
        TextElement maxTemTvElement = ViewUtils.bindTextAfterLayout(R.id.progress_layout, viewElementMap, progressLayoutElement, parentLayoutTemplate, R.id.max_tem_tv);
        viewElementMap.put(R.id.max_tem_tv, maxTemTvElement);

        //设置部分
        int textColor = FontFragment.getTextColor(renderContext, Color.WHITE);
        // Base font size defaults to 14; every text size below is an offset from it.
        int textSize = FontSettingsTab.getTextSize(renderContext, 14);

        //渲染视图
        String tem, wea_img, date, year, air, air_level,
                update_time, tem1, tem2, win, win_speed, humidity, uv_level, uv_desc,
                title;
        // These defaults are what shows when weather is null: an empty condition code, the default
        // icon, all four badges green, dashes in the texts and the marker at the middle of the
        // bar.
        wea_img = "";
        int weaIconRes = R.drawable.appwidget_weather_ic_weather_0_2x;
        int uvColor = Color.parseColor("#43a047");
        int windColor = Color.parseColor("#43a047");
        int humColor = Color.parseColor("#43a047");
        int airColor = Color.parseColor("#43a047");
        float progress = 0.5f;
        uv_desc = "------";
        win = "------";
        humidity = "------";
        air = "------";
        // The chained assignment sets the update time, city line and both temperature labels to
        // the same placeholder.
        update_time = title = tem1 = tem2 = "----";

        // The pattern gives the localized short weekday plus month and day, and the lunar month
        // and day are appended after another " / ", as in "周三 / 03月06日 / 正月廿六" in the preview.
        SimpleDateFormat sdf = new SimpleDateFormat("E / MM月dd日", Locale.getDefault());
        DayInfo dayInfo = new DayInfo();
        LunarCalendar lunarCalendar = new LunarCalendar(dayInfo);
        date = sdf.format(new Date()) + " / " + lunarCalendar.getMonth() + "月" + lunarCalendar.getDay();
        // Built from DayInfo's year, the lunar ganzhi and the zodiac, for example "2024年 甲辰 龙年".
        year = dayInfo.year + "年 " + lunarCalendar.getGanzhi() + " " + lunarCalendar.getZodiac() + "年";
        if (weather != null) {
            wea_img = weather.getWea_img();
            String tem1Value = weather.getTem1();
            String tem2Value = weather.getTem2();
            tem = weather.getTem();
            win = weather.getWin();
            air_level = weather.getAir_level();
            win_speed = weather.getWin_speed();
            uv_level = weather.getUvIndex();
            uv_desc = weather.getUvDescription();
            String humidityValue = weather.getHumidity();

            // City, condition and current temperature share one line, e.g. "深圳 多云 24.7°".
            title = weather.getCity() + " " + weather.getWea() + " " + weather.getTem() + "°";
            weaIconRes = WeatherIcons.getIconRes("dw", "def", weather.getWea_img());
            // The label comes first for UV and air, while wind and humidity put the value first,
            // as in "湿度" after the humidity value.
            uv_desc = ViewUtils.joinLabel("UV", uv_desc);
            win = ViewUtils.joinLabel(win_speed, win);
            humidity = ViewUtils.joinLabel(humidityValue, "湿度");
            air = ViewUtils.joinLabel("空气", air_level);

            long updateTimestamp = weather.getExtraUpdateTimestamp();
            update_time = ViewUtils.createBuilder("更新于").append(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(updateTimestamp))).toString();
            tem1 = ViewUtils.joinLabel(tem1Value, "°");
            tem2 = ViewUtils.joinLabel(tem2Value, "°");
            // A UV value that fails to parse is logged and counts as 0, so its badge keeps the
            // default green.
            int uvLevel = 0;
            try {
                uvLevel = Integer.parseInt(uv_level);
            } catch (Exception e) {
                LogUtils.log(ViewUtils.buildMessage("val:", uv_level, "error:").append(e.getMessage()).toString());
            }
            // 11 and above is purple, 8–10 red, 6–7 orange, 3–5 yellow and below 3 green.
            if (uvLevel >= 11) {
                uvColor = Color.parseColor("#8e24aa");
            } else if (uvLevel >= 8) {
                uvColor = Color.parseColor("#e53935");
            } else if (uvLevel >= 6) {
                uvColor = Color.parseColor("#fb8c00");
            } else if (uvLevel >= 3) {
                uvColor = Color.parseColor("#fdd835");
            }
            // "级" is stripped, so "3级" gives 3. Anything still non-numeric, such as a range, falls
            // back to 0 and stays green, as does a missing speed.
            int windLevel = 0;
            try {
                windLevel = Integer.parseInt(win_speed.replace("级", ""));
            } catch (Exception e) {
                LogUtils.log(ViewUtils.buildMessage("val:", win_speed, "error:").append(e.getMessage()).toString());
            }
            if (windLevel >= 13) {
                windColor = Color.parseColor("#e53935");
            } else if (windLevel >= 8) {
                windColor = Color.parseColor("#fb8c00");
            } else if (windLevel >= 6) {
                windColor = Color.parseColor("#fdd835");
            }
            // Unlike the other badges, humidity always gets a tint: a value that fails to parse
            // counts as 0 and falls into the below-40 branch, not the green default. For example
            // "65%" becomes 65 and takes the first branch.
            int humidityPercent = 0;
            try {
                humidityPercent = Integer.parseInt(humidityValue.replace("%", ""));
            } catch (Exception e) {
                LogUtils.log(ViewUtils.buildMessage("val:", humidityValue, "error:").append(e.getMessage()).toString());
            }
            if (humidityPercent > 60) {
                humColor = Color.parseColor("#1e88e5");
            } else if (humidityPercent >= 40) {
                humColor = Color.parseColor("#43a047");
            } else {
                humColor = Color.parseColor("#424242");
            }
            // The air badge tint comes from the same airLevelColor lookup that the 2 by 2 style
            // uses.
            airColor = Color.parseColor(airLevelColor(air_level));
            // A missing or non-numeric tem, tem1 or tem2 leaves the marker mid-bar.
            try {
                // All three values must parse before progress is assigned, so one bad value leaves
                // the whole bar at its 0.5 default.
                float temF = Float.parseFloat(tem);
                float tem1F = Float.parseFloat(tem1Value);
                float tem2F = Float.parseFloat(tem2Value);
                // The bounds are widened to include the current reading: 30° with a high of 28
                // raises tem1F to 30, giving progress 1.
                if (temF > tem1F) {
                    tem1F = temF;
                }
                if (temF < tem2F) {
                    tem2F = temF;
                }
                // For example, 24.7° with a low of 12 and a high of 28 gives (24.7-12)/(28-12) ≈ 0.79.
                // Equal values leave no range, so the marker stays mid-bar.
                progress = tem1F == tem2F ? 0.5f : (temF - tem2F) / (tem1F - tem2F);
                // The result is clamped to the range 0 to 1 before it is used to position the
                // marker.
                progress = progress > 1 ? 1 : (progress < 0 ? 0 : progress);
            } catch (Exception e) {
                LogUtils.log(ViewUtils.buildMessage("val:", tem, "error:").append(e.getMessage()).toString());
            }
        }

        curWeaTvElement.setText(title);
        weatherIconImgElement.setImageResource(weaIconRes);
        curDateTvElement.setText(date);
        curYearTvElement.setText(year);
        // tem2 is shown as the minimum and tem1 as the maximum, matching the roles they play in
        // the progress calculation.
        minTemTvElement.setText(tem2);
        maxTemTvElement.setText(tem1);
        uvFlagTvElement.setText(uv_desc);
        windFlagTvElement.setText(win);
        humFlagTvElement.setText(humidity);
        airFlagTvElement.setText(air);
        curWeaTvElement.setTextColor(textColor);
        curTimeTvElement.setTextColor(textColor);
        curDateTvElement.setTextColor(textColor);
        curYearTvElement.setTextColor(textColor);
        updateTimeTvElement.setTextColor(AlphaUtils.withAlpha(textColor, 204));
        minTemTvElement.setTextColor(textColor);
        maxTemTvElement.setTextColor(textColor);
        curTimeTvElement.setTextSize(textSize + 18);
        curWeaTvElement.setTextSize(textSize);
        curDateTvElement.setTextSize(textSize);
        curYearTvElement.setTextSize(textSize);
        uvFlagTvElement.setTextSize(textSize - 3);
        windFlagTvElement.setTextSize(textSize - 3);
        humFlagTvElement.setTextSize(textSize - 3);
        airFlagTvElement.setTextSize(textSize - 3);
        updateTimeTvElement.setTextSize(textSize - 3);
        minTemTvElement.setTextSize(textSize - 2);
        maxTemTvElement.setTextSize(textSize - 2);
        uvBgImgElement.setTintColor(uvColor);
        windBgImgElement.setTintColor(windColor);
        humBgImgElement.setTintColor(humColor);
        airBgImgElement.setTintColor(airColor);
        updateTimeTvElement.setText(update_time);
        WidgetFrame frame = new WidgetFrame(this, params,false, true);
        // The condition code picks the background colour; with no weather the empty default is
        // passed.
        frame.bgImage.applyThemeBackground(
                params,
                Color.parseColor(weatherColor(wea_img)),
                255,
                ThemeConfig.THEME_MODE,
                false
        );
        // Clearing the container first leaves the new frame as its only child when the widget is
        // rendered again.
        bgLayoutElement.removeAllViews();
        bgLayoutElement.template.addView(bgLayoutElement.id, frame);

        // One intent is extended once for each area id and then attached to the root; onClick
        // separates the areas by view id.
        Intent launchIntent = new Intent();
        launchIntent = ViewUtils.buildClickIntent(timeAreaLayoutElement.template, timeAreaLayoutElement.id, launchIntent);
        launchIntent = ViewUtils.buildClickIntent(weatherAreaLayoutElement.template, weatherAreaLayoutElement.id, launchIntent);
        launchIntent = ViewUtils.buildClickIntent(perAreaLayoutElement.template, perAreaLayoutElement.id, launchIntent);
        parentElement.template.addClickIntent(parentElement.id, launchIntent);
        // The marker is its own small layout, placed inside the progress container next to the bar
        // segments.
        LayoutTemplate childLayoutTemplate = new LayoutTemplate(this, R.layout.appwidget_weather_style_2_child_point);
        // Two bar segments are built from the 0 to 1 progress value.
        RemoteViews[] progressViews = ProgressViews.createProgressViews(progress);
        // 处理视图实例
        progressLayoutElement.removeAllViews();
        // Adding the first segment, then the marker, then the second segment places the marker
        // between them, so the order of these calls sets where the marker appears on the bar.
        progressLayoutElement.addRemoteViews(progressViews[0]);
        progressLayoutElement.template.addView(progressLayoutElement.id, childLayoutTemplate);
        progressLayoutElement.addRemoteViews(progressViews[1]);
        return parentLayoutTemplate;
    }


}
