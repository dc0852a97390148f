package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This month's daily data usage per network, shared by all widgets, with the month's totals and
 * when each network was last counted.
 */
public class NetworkStatsCache {
    private static final NetworkStatsCache INSTANCE = new NetworkStatsCache();
    public final List<UsageBucket> mobileUsages = new ArrayList<>();
    public final List<UsageBucket> wifiUsages = new ArrayList<>();
    public long mobileTotal;
    public long wifiTotal;
    public long mobileUpdateTime;
    public long wifiUpdateTime;

    public static NetworkStatsCache getInstance() {
        return INSTANCE;
    }

    /** This month's days, with null padding cells so that each row of seven is a week from Monday. */
    public List<DayInfo> getMonthDays() {
        Calendar calendar = new DayInfo().calendar(0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<DayInfo> days = new ArrayList<>();
        for (int i = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; i > 0; i--) {
            days.add(null);
        }
        for (int month = calendar.get(Calendar.MONTH); calendar.get(Calendar.MONTH) == month;
                calendar.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(new DayInfo(calendar));
        }
        while (days.size() % 7 != 0) {
            days.add(null);
        }
        return days;
    }
}
