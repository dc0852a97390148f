/*
 * Starts the activity for the given settings action; NEW_TASK lets a non-activity context launch
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a system settings screen.
 */
public class SettingsLauncher {
    public static void open(Context context, String action) {
        context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
