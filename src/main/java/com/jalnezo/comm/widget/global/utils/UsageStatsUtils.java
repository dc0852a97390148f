package com.jalnezo.comm.widget.global.utils;

import android.content.Context;

import com.jalnezo.comm.widget.global.app.BaseApp;

/**
 * App-wide helpers.
 */
public class UsageStatsUtils {

    public static Context getAppContext() {
        return BaseApp.INSTANCE;
    }
}
