package com.jalnezo.comm.widget.global.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Usage access, which the data-usage figures need.
 */
public class UsageStatsUtils {
    public static boolean hasPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
