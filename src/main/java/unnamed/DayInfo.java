package unnamed;

import java.util.Calendar;

/**
 * One calendar day; month is 0-based, as in Calendar.
 */
public class DayInfo {
    public int year;
    public int month;
    public int day;

    /** Today. */
    public DayInfo() {
        this(Calendar.getInstance());
    }

    public DayInfo(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** 0:00 of this day plus the given days. */
    Calendar calendar(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day + plusDays);
        return calendar;
    }
}
