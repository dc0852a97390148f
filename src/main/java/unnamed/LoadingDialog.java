/*
 * Builds, without showing it, a dialog holding only a spinner; back can't cancel it, so the caller
 * must dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDialog {
    public final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }
}
