/*
 * Sets up the process on create: it publishes itself through both static fields, builds the user
 * module, then initializes the widget registry and the battery monitor with this application as
 * context.
 */
package com.jalnezo.comm.widget.global.app;

import android.app.Application;

import com.jalnezo.account.UserModule;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import unnamed.BatteryMonitor;

/**
 * The application. INSTANCE and app name the same instance.
 */
public class BaseApp extends Application {
    public static BaseApp INSTANCE;
    public static BaseApp app;
    public UserModule userModule;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics stay null until this line runs.
        INSTANCE = app = this;
        userModule = new UserModule(this);
        AppWidgetCenter.INSTANCE.init(this);
        BatteryMonitor.instance.init(this);
    }

    public boolean isLogin() {
        // userModule is assigned in onCreate, so calling this before then throws
        // NullPointerException.
        return userModule.accountStore.getAccountInfo() != null;
    }
}
