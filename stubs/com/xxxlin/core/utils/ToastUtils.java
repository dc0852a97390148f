/*
 * Stand-in for com.xxxlin.core's ToastUtils (not served here): shows a Toast with the app's context.
 */
package com.xxxlin.core.utils;

import android.widget.Toast;

import com.jalnezo.comm.widget.global.app.BaseApp;

public class ToastUtils {

    public static void show(int resId) {
        show(BaseApp.INSTANCE.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        Toast.makeText(BaseApp.INSTANCE, text, duration).show();
    }
}
