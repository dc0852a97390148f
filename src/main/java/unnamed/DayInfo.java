package unnamed;

import java.util.Calendar;

/**
 * A calendar day; new DayInfo() is today.
 */
public class DayInfo {
    public int year;
    /** 1..12. */
    public int month;
    public int day;

    public DayInfo() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }
}
