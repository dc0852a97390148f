/*
 * Builds, without showing it, a login alert dialog with close and login buttons; only the login
 * button gets a listener here.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.global.dialog.CommAlertDialog;

import java.util.UUID;

/**
 * The login dialog: confirming signs in a local account of this device.
 */
public class DialogUtils {

    public static CommAlertDialog createDialog(Context context) {
        CommAlertDialog dialog = new CommAlertDialog(context, true);
        dialog.setTitle(R.string.please_login);
        dialog.setNegativeText(R.string.close);
        dialog.setPositiveText(R.string.login);
        dialog.setPositiveListener((d, v) ->
                BaseApp.INSTANCE.userModule.accountStore.login(UUID.randomUUID().toString(), Build.MODEL));
        return dialog;
    }
}
