/*
 * Inflates appwidget_weather_style_2 and holds its background, weather, date, year, temperature
 * and update-time views in final fields. Its static inflate and getRoot have the form that
 * BindingFragment looks up by reflection.
 */
package com.jalnezo.widget.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

/**
 * View binding of appwidget_weather_style_2.
 */
public class AppwidgetWeatherStyle2Binding {
    private final View root;
    public final FrameLayout bgLayout;
    public final TextView curWeaTv;
    public final ImageView weatherIconImg;
    public final TextView curDateTv;
    public final TextView curYearTv;
    public final TextView minTemTv;
    public final TextView updateTimeTv;
    public final TextView maxTemTv;

    /**
     * Each field is found once here; an id absent from the layout gives a null field rather than
     * an error.
     */
    private AppwidgetWeatherStyle2Binding(View root) {
        this.root = root;
        bgLayout = root.findViewById(R.id.bg_layout);
        curWeaTv = root.findViewById(R.id.cur_wea_tv);
        weatherIconImg = root.findViewById(R.id.weather_icon_img);
        curDateTv = root.findViewById(R.id.cur_date_tv);
        curYearTv = root.findViewById(R.id.cur_year_tv);
        minTemTv = root.findViewById(R.id.min_tem_tv);
        updateTimeTv = root.findViewById(R.id.update_time_tv);
        maxTemTv = root.findViewById(R.id.max_tem_tv);
    }

    public static AppwidgetWeatherStyle2Binding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root stays detached until the caller adds it to a view tree.
        return new AppwidgetWeatherStyle2Binding(inflater.inflate(R.layout.appwidget_weather_style_2, null));
    }

    public View getRoot() {
        return root;
    }
}
