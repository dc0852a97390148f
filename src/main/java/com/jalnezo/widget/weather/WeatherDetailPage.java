/*
 * Shows the weather JSON passed in its arguments as a single TextView built in code.
 */
package com.jalnezo.widget.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.bean.Weather;

/**
 * The weather detail page: the weather a widget keeps, as text.
 */
public class WeatherDetailPage extends Fragment {
    public static final String EXTRA_WEATHER = "weather";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing string parses to null, which selects the placeholder below.
        Weather w = new Gson().fromJson(getArguments().getString(EXTRA_WEATHER), Weather.class);
        TextView text = new TextView(inflater.getContext());
        text.setTextSize(18);
        // Four lines: city; kind and current temperature; tem2 and tem1 with the wind; humidity,
        // air level and UV.
        text.setText(w == null ? "----" : w.getCity() + "\n" + w.getWea() + " " + w.getTem() + "°\n"
                + w.getTem2() + "°/" + w.getTem1() + "°  " + w.getWin() + w.getWin_speed() + "\n湿度"
                + w.getHumidity() + "  空气" + w.getAir_level() + "  UV" + w.getUvDescription());
        return text;
    }
}
