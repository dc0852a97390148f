/*
 * Turns a battery broadcast into a percentage and a charging flag; a null intent is read as an
 * empty one, giving level 0 and not charging.
 */
package unnamed;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * The battery's state, read from an ACTION_BATTERY_CHANGED intent.
 */
public class BatteryInfo {
    /** Percent, 0..100. */
    public final int level;
    private final int status;

    public BatteryInfo(Intent intent) {
        Intent in = intent != null ? intent : new Intent();
        // Scales the raw level to percent with integer division: level 45 of scale 50 gives 90, 2
        // of 3 gives 66.
        level = in.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / in.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        status = in.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
    }

    public boolean isCharging() {
        return status == BatteryManager.BATTERY_STATUS_CHARGING;
    }
}
