package com.jalnezo.comm.widget.global.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;

import com.jalnezo.comm.widget.global.app.BaseApp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.LogUtils;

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

    public static void saveCover(File file, String title, Bitmap cover) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(title);
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.d("saveCover " + e);
        }
    }

    /** The cover saved under this title, or null. */
    public static Bitmap loadCover(File file, String title) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return title.equals(in.readUTF()) ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
