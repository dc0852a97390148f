package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Reads the device's usage figures.
 */
public class UsageQuery {

    /** Free bytes of the data partition. */
    public static long getAvailableStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getTotalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** The device's usage of a network (0 mobile, else Wi-Fi) between two times, or null. */
    public static NetworkStats.Bucket queryBucket(Context context, int netType, long start, long end) {
        return querySummary((NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE),
                netType, start, end);
    }

    public static NetworkStats.Bucket querySummary(NetworkStatsManager manager, int netType, long start, long end) {
        try {
            return manager.querySummaryForDevice(netType == 0 ? ConnectivityManager.TYPE_MOBILE
                    : ConnectivityManager.TYPE_WIFI, null, start, end);
        } catch (Exception e) {
            // No stats service, no usage access or no data.
            return null;
        }
    }

    /** The day's start, 0:00. */
    public static Date getStartDate(DayInfo day) {
        return day.calendar(0).getTime();
    }

    /** The next day's start. */
    public static Date getEndDate(DayInfo day) {
        return day.calendar(1).getTime();
    }

    /** Whether the user has given this notification listener service notification access. */
    public static boolean isServiceEnabled(Context context, Class<?> serviceClass) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        ComponentName service = new ComponentName(context, serviceClass);
        for (String name : TextUtils.split(enabled == null ? "" : enabled, ":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }
}
