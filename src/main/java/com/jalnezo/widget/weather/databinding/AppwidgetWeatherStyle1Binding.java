/*
 * Inflates appwidget_weather_style_1 and looks up its views by id once, so callers reach them
 * through final fields. It has the static inflate(LayoutInflater) and getRoot() that
 * BindingFragment calls by reflection.
 */
package com.jalnezo.widget.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

/**
 * View binding of appwidget_weather_style_1.
 */
public class AppwidgetWeatherStyle1Binding {
    private final View root;
    public final FrameLayout bgLayout;
    public final TextView curTemTv;
    public final TextView curWeaTv;
    public final ImageView weatherIconImg;
    public final TextView curInfoTv;
    public final TextView updateTimeTv;
    public final TextView airFlagTv;
    public final TextView cityNameTv;

    /**
     * Private so instances come only from inflate; an id that the layout lacks leaves its field
     * null, since findViewById returns null.
     */
    private AppwidgetWeatherStyle1Binding(View root) {
        this.root = root;
        bgLayout = root.findViewById(R.id.bg_layout);
        curTemTv = root.findViewById(R.id.cur_tem_tv);
        curWeaTv = root.findViewById(R.id.cur_wea_tv);
        weatherIconImg = root.findViewById(R.id.weather_icon_img);
        curInfoTv = root.findViewById(R.id.cur_info_tv);
        updateTimeTv = root.findViewById(R.id.update_time_tv);
        airFlagTv = root.findViewById(R.id.air_flag_tv);
        cityNameTv = root.findViewById(R.id.city_name_tv);
    }

    public static AppwidgetWeatherStyle1Binding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so it is not attached to any container; the caller attaches
        // the root, as BindingFragment does by returning it from onCreateView.
        return new AppwidgetWeatherStyle1Binding(inflater.inflate(R.layout.appwidget_weather_style_1, null));
    }

    public View getRoot() {
        return root;
    }
}
