package com.jalnezo.comm.widget.global.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.jalnezo.comm.widget.global.app.BaseApp;

/**
 * App-wide helpers.
 */
public class UsageStatsUtils {

    /** Whether the app has usage access, which the data-usage figures need. */
    public static boolean hasPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static Context getAppContext() {
        return BaseApp.INSTANCE;
    }
}
