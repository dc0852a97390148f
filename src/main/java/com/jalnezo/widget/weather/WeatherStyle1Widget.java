/*
 * Renders a 2 by 2 weather card from one Weather object: current temperature, condition, icon,
 * low/high and wind, an air-quality badge, city and update time. createPreview fills the same
 * layout with fixed sample values for the widget picker. createRemoteViews builds an element tree
 * over the layout template and fills it from the Weather object, or from dash placeholders when it
 * is null. It also sets a background frame coloured by the condition code and registers one click
 * intent on the root. onClick then uses the tapped view id to open weather details for the icon,
 * or else to launch the app stored under "launch".
 */
package com.jalnezo.widget.weather;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.bean.Weather;
import com.jalnezo.widget.weather.databinding.AppwidgetWeatherStyle1Binding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ImageElement;
import unnamed.ClickTarget;
import unnamed.FontFragment;
import unnamed.TextElement;
import unnamed.ThemeConfig;
import unnamed.FontSettingsTab;
import unnamed.ViewElement;
import unnamed.WeatherIcons;
import unnamed.WidgetBinding;
import unnamed.WidgetFrame;
import unnamed.WeatherStyle1Render;
import unnamed.RenderContext;
import unnamed.WidgetRender;
import unnamed.RenderParams;
import unnamed.LayoutTemplate;
import unnamed.WidgetMeta;
import unnamed.AlphaUtils;
import unnamed.ViewUtils;
import unnamed.AppLauncher;
import unnamed.DarkModeUtils;
import unnamed.ContainerElement;
import unnamed.WidgetPrefs;

/**
 * Needs 2 by 2 cells both on the home screen and in the preview; rendering is bound to
 * WeatherStyle1Render.
 */
@WidgetBinding(WeatherStyle1Render.class)
@WidgetMeta(
    widgetId = 136,
    widgetName = "天气#5",
    searchId = 1136,
    needWidth = 2,
    needHeight = 2,
    previewWidth = 2,
    previewHeight = 2,
    widgetDescription = ""
)
public class WeatherStyle1Widget extends BaseWeatherWidget {
    public WeatherStyle1Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /**
     * Only the weather icon has its own branch; any other view id, including the root, falls
     * through to the configured launch target.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        RenderContext renderContext = getRenderContext();
        if (viewId == R.id.weather_icon_img) {
            openWeatherDetail(renderContext, true);
        } else {
            // A missing key yields null and an empty string is treated the same, so with nothing
            // configured a tap outside the icon does nothing.
            String launch = renderContext.get("launch", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            }
        }
    }

    /**
     * Inflates the real layout with fixed sample text so the picker shows the finished look
     * without weather data; "qing" goes through the same weatherColor lookup used for live data.
     */
    @Override
    public View createPreview(RenderParams params) {
        AppwidgetWeatherStyle1Binding binding = AppwidgetWeatherStyle1Binding.inflate(LayoutInflater.from(params.context));
        WidgetFrame frame = new WidgetFrame(this, params,false, true );
        frame.bgImage.applyThemeBackground(
                params, Color.parseColor(weatherColor("qing")),
                255,
                ThemeConfig.THEME_MODE,
                false
        );
        binding.bgLayout.removeAllViews();
        // The frame built above is turned into an ordinary view and becomes the only child of the
        // background container.
        binding.bgLayout.addView(frame.apply(params.context, null));
        binding.curTemTv.setText("21°");
        binding.curWeaTv.setText("晴");
        binding.weatherIconImg.setImageResource(R.drawable.appwidget_weather_ic_weather_8_2x);
        binding.curInfoTv.setText("12°/23°  东北风");
        binding.updateTimeTv.setText("更新于" + "08:00");
        binding.airFlagTv.setText("空气优");
        binding.cityNameTv.setText("深圳");
        return binding.getRoot();
    }

    /**
     * Elements are created and registered first, then filled with text, colours and sizes, then
     * the background frame and click intent are attached; the returned parent template carries all
     * of these settings.
     */
    @Override
    public WidgetRender createRemoteViews(RenderParams params, Weather weather, String widgetPlace) {
        RenderContext renderContext = params.renderContext;
        // Dark mode only decides whether the square view is visible further down; it does not
        // change text colours.
        boolean darkMode = DarkModeUtils.isDarkMode(renderContext, false);
        int clickMode = WidgetPrefs.getValue(params.renderContext, 1);
        LayoutTemplate parentLayoutTemplate = new LayoutTemplate(this, R.layout.appwidget_weather_style_1);
        HashMap<Integer, ViewElement> viewElementMap = new HashMap<>();
        ClickTarget parentElement = new ClickTarget(parentLayoutTemplate, R.id.parent_layout);
        // The root click target and the square view are wired by one helper; its result is
        // registered under the square id.
        ViewElement squareElement = ViewUtils.bindRoot(R.id.parent_layout, viewElementMap, parentElement, parentLayoutTemplate, R.id.square);
        viewElementMap.put(R.id.square, squareElement);
        ViewElement bgLayoutElement = new ContainerElement(parentLayoutTemplate, R.id.bg_layout);
        viewElementMap.put(R.id.bg_layout, bgLayoutElement);
        TextElement curTemTvElement = new TextElement(parentLayoutTemplate, R.id.cur_tem_tv);
        viewElementMap.put(R.id.cur_tem_tv, curTemTvElement);
        ImageElement weatherIconImgElement = new ImageElement(parentLayoutTemplate, R.id.weather_icon_img);
        // Each bind helper receives the element before it together with its id and the shared map,
        // and returns the next text element, chaining icon, condition, info and update-time views.
        TextElement curWeaTvElement = ViewUtils.bindTextAfterImage(R.id.weather_icon_img, viewElementMap, weatherIconImgElement, parentLayoutTemplate, R.id.cur_wea_tv);
        TextElement curInfoTvElement = ViewUtils.bindTextAfterText(R.id.cur_wea_tv, viewElementMap, curWeaTvElement, parentLayoutTemplate, R.id.cur_info_tv);
        TextElement updateTimeTvElement = ViewUtils.bindTextAfterText(R.id.cur_info_tv, viewElementMap, curInfoTvElement, parentLayoutTemplate, R.id.update_time_tv);
        viewElementMap.put(R.id.update_time_tv, updateTimeTvElement);
        ImageElement airBgImgElement = new ImageElement(parentLayoutTemplate, R.id.air_bg_img);
        TextElement airFlagTvElement = ViewUtils.bindTextAfterImage(R.id.air_bg_img, viewElementMap, airBgImgElement, parentLayoutTemplate, R.id.air_flag_tv);
        TextElement cityNameTvElement = ViewUtils.bindTextAfterText(R.id.air_flag_tv, viewElementMap, airFlagTvElement, parentLayoutTemplate, R.id.city_name_tv);
        viewElementMap.put(R.id.city_name_tv, cityNameTvElement);

        // The click mode read from preferences (default 1) is applied to the root before any click
        // intent is added.
        parentElement.setClickMode(clickMode);

        //设置部分
        squareElement.setVisibility(darkMode ? View.VISIBLE : View.GONE);
        //渲染视图
        String tem, wea, tem_interval, air, air_level, wea_img, update_time, title;
        // User font colour and size, with white and 18 as defaults; all sizes below are offsets
        // from this one base.
        int textColor = FontFragment.getTextColor(renderContext, Color.WHITE);
        int textSize = FontSettingsTab.getTextSize(renderContext, 18);
        int weaIconRes = R.drawable.appwidget_weather_ic_weather_0_2x;
        // With no weather every text gets a dash placeholder, the icon stays at the default
        // resource, and the placeholders are still passed to weatherColor and airLevelColor below.
        if (weather != null) {
            tem = weather.getTem() + "°";
            wea = weather.getWea();
            wea_img = weather.getWea_img();
            // The icon resource is looked up from the condition code, so wea_img drives both the
            // icon and the background colour.
            weaIconRes = WeatherIcons.getIconRes("dw", "def", weather.getWea_img());
            // tem2 comes first, then tem1: tem2 "12", tem1 "23" and wind "东北风" give "12°/23°
            // 东北风".
            tem_interval = String.format(Locale.getDefault(), "%s°/%s°  %s", weather.getTem2(),weather.getTem1(), weather.getWin());
            air_level = weather.getAir_level();
            air = ViewUtils.createBuilder("空气").append(weather.getAir_level()).toString();
            title = weather.getCity();
            long updateTimestamp = weather.getExtraUpdateTimestamp();
            // The timestamp is shown only as HH:mm in the default locale, so an update from an
            // earlier day looks the same as one from today.
            update_time = ViewUtils.createBuilder("更新于").append(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(updateTimestamp))).toString();
        } else {
            tem = "--";
            wea = "----";
            wea_img = "----";
            tem_interval = "--/--  ----";
            air = "------";
            air_level = "";
            title = "----";
            update_time = "----";
        }
        // The badge tint follows the raw air level, while the badge text has "空气" prepended to it.
        airBgImgElement.setTintColor(Color.parseColor(airLevelColor(air_level)));
        curTemTvElement.setText(tem);
        curWeaTvElement.setText(wea);
        weatherIconImgElement.setImageResource(weaIconRes);
        curInfoTvElement.setText(tem_interval);
        updateTimeTvElement.setText(update_time);
        airFlagTvElement.setText(air);
        cityNameTvElement.setText(title);
        curTemTvElement.setTextColor(textColor);
        curInfoTvElement.setTextColor(textColor);
        // The update time uses the user colour with alpha value 204, so it reads softer than the
        // other texts.
        updateTimeTvElement.setTextColor(AlphaUtils.withAlpha(textColor, 204));
        airFlagTvElement.setTextColor(textColor);
        cityNameTvElement.setTextColor(textColor);
        // With the default size 18 this gives 34 for the temperature, 16 for the info line, 12 for
        // the update time, 14 for the air badge and 18 for the city.
        curTemTvElement.setTextSize(textSize + 16);
        curInfoTvElement.setTextSize(textSize - 2);
        updateTimeTvElement.setTextSize(textSize - 6);
        airFlagTvElement.setTextSize(textSize - 4);
        cityNameTvElement.setTextSize(textSize);

        WidgetFrame frame = new WidgetFrame(this, params,false, true);

        // Background colour comes from the condition code: live data passes wea_img and the
        // no-data case passes the "----" placeholder.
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

        // The intent is built against the weather icon id and attached to the root, and onClick
        // then separates icon taps from all others by view id.
        Intent launchIntent = new Intent();
        launchIntent = ViewUtils.buildClickIntent(weatherIconImgElement.template, weatherIconImgElement.id, launchIntent);
        parentElement.template.addClickIntent(parentElement.id, launchIntent);
        return parentLayoutTemplate;
    }
}
