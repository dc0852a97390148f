/*
 * One shared receiver keeps the latest BatteryInfo and hands it to every listener on each
 * ACTION_BATTERY_CHANGED broadcast. init registers it and seeds info from the sticky intent that
 * registerReceiver returns, so getInfo has a value before the first broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches ACTION_BATTERY_CHANGED and tells its listeners of each change.
 */
public class BatteryMonitor extends BroadcastReceiver {
    public static final BatteryMonitor instance = new BatteryMonitor();
    public final List<Listener<BatteryInfo>> listeners = new ArrayList<>();
    private BatteryInfo info = new BatteryInfo(null);

    /** Called once when the app's process starts. */
    public void init(Context context) {
        // A repeated init starts with no listeners.
        listeners.clear();
        info = new BatteryInfo(context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    public void addListener(Listener<BatteryInfo> listener) {
        listeners.add(listener);
    }

    public BatteryInfo getInfo() {
        return info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        info = new BatteryInfo(intent);
        // Iterates a copy so that a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (Listener<BatteryInfo> listener : new ArrayList<>(listeners)) {
            listener.onChanged(info);
        }
    }
}
