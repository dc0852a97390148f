package unnamed;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/**
 * A day's Chinese lunar date, from the platform's ICU Chinese calendar.
 */
public class LunarCalendar {
    private static final String DIGITS = "一二三四五六七八九十";
    private final ChineseCalendar calendar = new ChineseCalendar();

    public LunarCalendar(DayInfo day) {
        calendar.setTime(new GregorianCalendar(day.year, day.month, day.day).getTime());
    }

    /** "正", "二" … "冬", "腊", with "闰" before a leap month. */
    public String getMonth() {
        return (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + "正二三四五六七八九十冬腊".charAt(calendar.get(ChineseCalendar.MONTH));
    }

    /** "初一" … "三十". */
    public String getDay() {
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        return day == 20 ? "二十" : day == 30 ? "三十"
                : "初十廿".charAt((day - 1) / 10) + "" + DIGITS.charAt((day - 1) % 10);
    }

    /** The year's stem and branch, e.g. "甲辰". */
    public String getGanzhi() {
        int cycleYear = calendar.get(ChineseCalendar.YEAR) - 1;
        return "甲乙丙丁戊己庚辛壬癸".charAt(cycleYear % 10) + "" + "子丑寅卯辰巳午未申酉戌亥".charAt(cycleYear % 12);
    }

    public String getZodiac() {
        return String.valueOf("鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt((calendar.get(ChineseCalendar.YEAR) - 1) % 12));
    }
}
