package unnamed;

import android.util.Log;

/**
 * The app's debug log.
 */
public class Logger {

    public static void log(String message) {
        Log.d("Widget", message);
    }
}
