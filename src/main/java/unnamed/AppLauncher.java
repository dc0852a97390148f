package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Starts another app by its package name.
 */
public class AppLauncher {

    /** Starts the app's launcher activity; an app that isn't installed is skipped. */
    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void launchApp(Context context, String packageName) {
        launch(context, packageName);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
