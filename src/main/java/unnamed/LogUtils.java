package unnamed;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtils {

    public static void log(String message) {
        Log.d("widget", message);
    }
}
