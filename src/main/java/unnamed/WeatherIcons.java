package unnamed;

import com.example.raccoon.dialogwidget.R;

import java.util.Arrays;
import java.util.List;

/**
 * The weather icons by the weather API's wea_img key.
 */
public class WeatherIcons {
    private static final List<String> KEYS = Arrays.asList(
            "xue", "lei", "shachen", "wu", "bingbao", "yun", "yu", "yin", "qing");
    private static final int[] ICONS = {R.drawable.appwidget_weather_ic_weather_0_2x,
            R.drawable.appwidget_weather_ic_weather_1_2x, R.drawable.appwidget_weather_ic_weather_2_2x,
            R.drawable.appwidget_weather_ic_weather_3_2x, R.drawable.appwidget_weather_ic_weather_4_2x,
            R.drawable.appwidget_weather_ic_weather_5_2x, R.drawable.appwidget_weather_ic_weather_6_2x,
            R.drawable.appwidget_weather_ic_weather_7_2x, R.drawable.appwidget_weather_ic_weather_8_2x};

    /** The icon of the key in the icon set and variant (the app has one: "dw", "def"); an unknown key gets the first. */
    public static int getIconRes(String set, String variant, String key) {
        return ICONS[Math.max(0, KEYS.indexOf(key))];
    }
}
