package unnamed;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * A day's Chinese lunar date, from the lunar package (cn.6tail:lunar).
 */
public class LunarCalendar {
    private final Lunar lunar;

    public LunarCalendar(DayInfo day) {
        lunar = Solar.fromYmd(day.year, day.month + 1, day.day).getLunar();
    }

    /** "正", "二" … "冬", "腊", with "闰" before a leap month. */
    public String getMonth() {
        return lunar.getMonthInChinese();
    }

    /** "初一" … "三十". */
    public String getDay() {
        return lunar.getDayInChinese();
    }

    /** The year's stem and branch, e.g. "甲辰". */
    public String getGanzhi() {
        return lunar.getYearInGanZhi();
    }

    public String getZodiac() {
        return lunar.getYearShengXiao();
    }
}
