/*
 * Tells whether the caller runs on any thread other than the main looper's.
 */
package unnamed;

import android.os.Looper;

/**
 * Thread checks.
 */
public class ThreadUtils {

    public static boolean isOnBackgroundThread() {
        return Looper.getMainLooper().getThread() != Thread.currentThread();
    }
}
