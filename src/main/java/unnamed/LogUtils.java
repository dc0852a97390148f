package unnamed;

import android.util.Log;

/**
 * Debug log under the app's tag.
 */
public class LogUtils {

    public static void d(String message) {
        Log.d("DialogWidget", message);
    }

    public static void log(String message) {
        d(message);
    }
}
