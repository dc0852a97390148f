/*
 * Stand-in for the sign-in service: a local account kept on this device. Logged out at first
 * start; signing in keeps the account (user id and nick) until signing out, and each change is
 * sent to every widget as ACTION_LOGIN / ACTION_LOGOUT.
 */
package com.jalnezo.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.proto.PbData;

public class UserModule {
    public final AccountStore accountStore;

    public UserModule(Context context) {
        accountStore = new AccountStore(context.getSharedPreferences("account", Context.MODE_PRIVATE));
    }

    public static class AccountStore {
        private final SharedPreferences sp;

        AccountStore(SharedPreferences sp) {
            this.sp = sp;
        }

        /** The signed-in account, or null. */
        public PbData.AccountInfo getAccountInfo() {
            String userId = sp.getString("user_id", null);
            return userId == null ? null : new PbData.AccountInfo(userId, sp.getString("nick", ""));
        }

        public void login(String userId, String nick) {
            sp.edit().putString("user_id", userId).putString("nick", nick).apply();
            AppWidgetCenter.INSTANCE.sendMessage("ACTION_LOGIN", null);
        }

        public void logout() {
            sp.edit().clear().apply();
            AppWidgetCenter.INSTANCE.sendMessage("ACTION_LOGOUT", null);
        }
    }
}
