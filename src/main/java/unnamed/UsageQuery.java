package unnamed;

import android.os.Environment;
import android.os.StatFs;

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
}
