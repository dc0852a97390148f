package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * What the user has granted the app.
 */
public class UsageQuery {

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
