/*
 * Runs both weather styles against the stub server, which is fed from a temporary weather.json of
 * three city records, some with fields missing or empty. Fetches are asynchronous, so each test
 * places a widget and polls with await for the expected text. settings() switches the city or
 * launch targets for the placed id, and taps are judged by the intent the host captured.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.stub.ApiStubServer;
import com.jalnezo.widget.weather.WeatherDetailPage;
import com.jalnezo.widget.weather.WeatherStyle1Widget;
import com.jalnezo.widget.weather.WeatherStyle2Widget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WeatherWidgetTest {
    private final Host host = new Host();
    private ApiStubServer server;
    private Path dir;

    @Before
    public void start() throws Exception {
        dir = Files.createTempDirectory("w");
        // The records are written with single quotes and turned into JSON by replacing them. 深圳 is
        // the city a newly placed widget shows in these tests.
        Files.writeString(dir.resolve("weather.json"), "[{city:'深圳',wea:'晴',wea_img:'qing',tem:'21',tem1:'23',"
                + "tem2:'12',win:'东北风',win_speed:'13级',humidity:'65%',air_level:'优',uvIndex:'11',uvDescription:'极强'},"
                + "{city:'北京',wea:'雨',wea_img:'yu',tem:'9',tem1:'9',tem2:'9'},{city:'广州',wea:'雨',tem:'7',tem1:'',win_speed:'2级'}]".replace('\'', '"'));
        server = new ApiStubServer(0, dir);
        // commit writes the server's address before any widget reads it.
        host.context.getSharedPreferences("app_storage", 0).edit().putString(ApiConfig.KEY, server.baseUrl()).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling each round so posted results
     * land. The final assert then reports the last text seen.
     */
    private void await(int viewId, String text) throws InterruptedException {
        for (int i = 0; i < 250 && !text.equals(host.text(viewId)); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(text, host.text(viewId));
    }

    /**
     * Joins the texts with a trailing bar so several fields compare as one string.
     */
    private String texts(int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(host.text(id)).append('|');
        }
        return out.toString();
    }

    private static int tint(View view) {
        return ((PorterDuffColorFilter) ((ImageView) view).getColorFilter()).getColor();
    }

    private void settings(String key, String value) {
        // Stores the value under the placed widget's id, then asks the center to apply it; the
        // tests then await the re-rendered text.
        new RenderContext(host.context, host.id).put(key, value);
        AppWidgetCenter.INSTANCE.settingsChanged(host.id);
    }

    /**
     * Registers a launcher activity named like the package, so a lookup for that package's main
     * activity finds it.
     */
    private void install(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = pkg;
        shadowOf(host.context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
    }

    private void assertDetailPage(String text) {
        // Replays the intent the tap started into the activity, to check which page it opened and
        // what text it shows.
        SDKFunctionActivity activity = Robolectric.buildActivity(SDKFunctionActivity.class, host.nextStarted()).setup().get();
        assertTrue(activity.page instanceof WeatherDetailPage);
        assertTrue(((TextView) activity.page.getView()).getText().toString().startsWith(text));
    }

    @Test
    public void style1ShowsWeather() throws Exception {
        host.place(WeatherStyle1Render.class);
        await(R.id.cur_tem_tv, "21°");
        int[] ids = {R.id.cur_wea_tv, R.id.cur_info_tv, R.id.update_time_tv, R.id.air_flag_tv, R.id.city_name_tv};
        // Low comes before high, taken from tem2 and tem1, followed by the update time as HH:mm.
        assertTrue(texts(ids).matches("晴\\|12°/23°  东北风\\|更新于\\d\\d:\\d\\d\\|空气优\\|深圳\\|"));
        assertEquals(R.drawable.appwidget_weather_ic_weather_8_2x, Host.drawableRes(host.find(R.id.weather_icon_img)));
        assertEquals(0xff43a047, tint(host.find(R.id.air_bg_img)));
        settings("city", "北京");
        await(R.id.city_name_tv, "北京");
        server.stop();
        host.place(WeatherStyle1Render.class);
        // With the server stopped, the fetch fails. The short wait and idle let that failure
        // render, leaving every field at its dash placeholder.
        Thread.sleep(300);
        Host.idle();
        assertEquals("----|--/--  ----|----|------|----|--|", texts(ids) + host.text(R.id.cur_tem_tv) + "|");
        assertEquals(R.drawable.appwidget_weather_ic_weather_0_2x, Host.drawableRes(host.find(R.id.weather_icon_img)));
    }

    @Test
    public void style1Taps() throws Exception {
        host.place(WeatherStyle1Render.class);
        await(R.id.cur_tem_tv, "21°");
        host.click(R.id.weather_icon_img);
        assertDetailPage("深圳\n晴 21°");
        host.click(R.id.parent_layout);
        // Without a launch setting the background tap starts nothing; once an installed package is
        // set, the tap opens that package.
        assertNull(host.nextStarted());
        install("app.c");
        settings("launch", "app.c");
        host.click(R.id.parent_layout);
        assertEquals("app.c", host.nextStarted().getComponent().getPackageName());
    }

    @Test
    public void style2ShowsDateAndWeather() throws Exception {
        host.place(WeatherStyle2Render.class);
        await(R.id.cur_wea_tv, "深圳 晴 21°");
        // Weekday, month and day, then the lunar month with an optional leap prefix and the lunar
        // day.
        assertTrue(host.text(R.id.cur_date_tv).matches("周. / \\d\\d月\\d\\d日 / 闰?.月.."));
        assertTrue(host.text(R.id.cur_year_tv).matches(new DayInfo().year + "年 .. .年"));
        assertEquals("12°|23°|UV极强|13级东北风|65%湿度|空气优|", texts(R.id.min_tem_tv, R.id.max_tem_tv,
                R.id.uv_flag_tv, R.id.wind_flag_tv, R.id.hum_flag_tv, R.id.air_flag_tv));
        // Pairs of view id and expected tint, walked two at a time.
        int[] chips = {R.id.uv_bg_img, 0xff8e24aa, R.id.wind_bg_img, 0xffe53935, R.id.hum_bg_img, 0xff1e88e5};
        for (int i = 0; i < 6; i += 2) {
            assertEquals(chips[i + 1], tint(host.find(chips[i])));
        }
        ViewGroup bar = host.find(R.id.progress_layout);
        assertEquals("appwidget_weather_style_2_child_point", bar.getChildAt(1).getTag());
        float low = bar.getChildAt(0).getLayoutParams().width;
        // The marker splits the bar by where the current temperature sits between low and high:
        // (21 - 12) / (23 - 12) = 9/11, within 0.02.
        assertEquals(9 / 11f, low / (low + bar.getChildAt(2).getLayoutParams().width), 0.02);
        // No wind speed, then an empty high: each record still renders.
        settings("city", "北京");
        await(R.id.cur_wea_tv, "北京 雨 9°");
        settings("city", "广州");
        await(R.id.cur_wea_tv, "广州 雨 7°");

        // The code's sample, a leap month, new year's eve, the 2027 Spring Festival and its eve.
        int[] days = {2024, 3, 6, 2023, 3, 22, 2024, 2, 9, 2027, 2, 6, 2027, 2, 5};
        String[] lunars = {"正廿六甲辰龙", "闰二初一癸卯兔", "腊三十癸卯兔", "正初一丁未羊", "腊廿九丙午马"};
        DayInfo day = new DayInfo();
        for (int i = 0; i < 5; i++) {
            day.year = days[3 * i];
            // The month field is zero-based here, hence the minus one.
            day.month = days[3 * i + 1] - 1;
            day.day = days[3 * i + 2];
            LunarCalendar l = new LunarCalendar(day);
            // Each expected string is the lunar month, lunar day, year stem-branch and zodiac run
            // together, e.g. 正, 廿六, 甲辰, 龙 for the first sample.
            assertEquals(lunars[i], l.getMonth() + l.getDay() + l.getGanzhi() + l.getZodiac());
        }
    }

    @Test
    public void staleWeatherRefetchedOnSystemUpdate() throws Exception {
        host.place(WeatherStyle1Render.class);
        await(R.id.cur_tem_tv, "21°");
        // Both widget info files must request an update every 1800000 ms, which is 30 minutes. The
        // inner loop skips to the root tag and fails if the document ends first.
        for (int xml : new int[] {R.xml.appwidget_weather_style_1_info, R.xml.appwidget_weather_style_2_info}) {
            android.content.res.XmlResourceParser info = host.context.getResources().getXml(xml);
            while (info.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
                assertTrue(info.getEventType() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT);
            }
            assertEquals(1800000, info.getAttributeIntValue("http://schemas.android.com/apk/res/android", "updatePeriodMillis", 0));
        }
        Files.writeString(dir.resolve("weather.json"), "[{\"city\":\"深圳\",\"wea\":\"阴\",\"tem\":\"18\"}]");
        android.content.SharedPreferences store = host.context.getSharedPreferences("widget_" + host.id, 0);
        // Setting every stored Timestamp to 0 makes the cached weather look old. The update
        // broadcast for this id must then fetch again and pick up the 18° record.
        store.edit().putString("weather", store.getString("weather", "").replaceAll("Timestamp\":\\d+", "Timestamp\":0")).commit();
        host.context.sendBroadcast(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(host.context, WeatherStyle1Render.class).putExtra("appWidgetIds", new int[] {host.id}));
        await(R.id.cur_tem_tv, "18°");
    }

    @Test
    public void style2Areas() throws Exception {
        host.place(WeatherStyle2Render.class);
        await(R.id.cur_wea_tv, "深圳 晴 21°");
        host.click(R.id.weather_area_layout);
        assertDetailPage("深圳");
        // Each area has its own launch key: launch for the weather area, launch_0 for the time
        // area, and launch_1 for the third area.
        String[] keys = {"launch", "launch_0", "launch_1"};
        int[] areas = {R.id.weather_area_layout, R.id.time_area_layout, R.id.per_area_layout};
        for (int i = 0; i < 3; i++) {
            install(keys[i]);
            settings(keys[i], keys[i]);
            host.click(areas[i]);
            assertEquals(keys[i], host.nextStarted().getComponent().getPackageName());
        }
    }

    @Test
    public void previews() {
        // Previews are built without placing a widget, so they show fixed sample values, such as
        // the year 2024, and each style's own frame tint.
        View one = AppWidgetCenter.INSTANCE.createPreview(host.context, WeatherStyle1Widget.class);
        View two = AppWidgetCenter.INSTANCE.createPreview(host.context, WeatherStyle2Widget.class);
        assertEquals("21°", ((TextView) one.findViewById(R.id.cur_tem_tv)).getText().toString());
        assertEquals("2024年 甲辰 龙年", ((TextView) two.findViewById(R.id.cur_year_tv)).getText().toString());
        assertEquals(0xff3d8ee8, tint(one.findViewById(R.id.frame_bg_img)));
        assertEquals(0xff5c7fa3, tint(two.findViewById(R.id.frame_bg_img)));
    }
}
