package unnamed;

import android.content.DialogInterface;

import com.jalnezo.comm.widget.global.app.BaseApp;

/**
 * After the login dialog: signed in, the ranking loads; else the screen closes.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final DonateWidgetFragment fragment;

    public DismissListener(DonateWidgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (BaseApp.INSTANCE.isLogin()) {
            fragment.loadRanking();
        } else {
            fragment.requireActivity().finish();
        }
    }
}
