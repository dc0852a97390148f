/*
 * Wraps a platform AlertDialog built once in the constructor, with all text taken from string
 * resources. Each button's click handler looks up its listener at click time, so listeners may be
 * set before or after the button text.
 */
package com.jalnezo.comm.widget.global.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * An alert with a title, a message and two buttons; a button's listener runs on its click, then
 * the alert closes.
 */
public class CommAlertDialog {
    public final AlertDialog alert;
    private ButtonListener positiveListener;
    private ButtonListener negativeListener;

    /**
     * With cancelable false, the back key and outside touches cannot close the alert; only a
     * button can.
     */
    public CommAlertDialog(Context context, boolean cancelable) {
        alert = new AlertDialog.Builder(context).create();
        alert.setCancelable(cancelable);
    }

    public void setTitle(int resId) {
        alert.setTitle(resId);
    }

    public void setMessage(int resId) {
        // The string is resolved through the alert's own context before it is handed to the
        // dialog.
        alert.setMessage(alert.getContext().getString(resId));
    }

    public void setPositiveText(int resId) {
        setButton(DialogInterface.BUTTON_POSITIVE, resId);
    }

    public void setNegativeText(int resId) {
        setButton(DialogInterface.BUTTON_NEGATIVE, resId);
    }

    public void setPositiveListener(ButtonListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(ButtonListener listener) {
        negativeListener = listener;
    }

    private void setButton(int which, int resId) {
        // The listener field is read on each click, not when the button is set, so a later
        // setPositiveListener still takes effect; with no listener, this handler does nothing.
        alert.setButton(which, alert.getContext().getString(resId), (d, w) -> {
            // w is the constant of the clicked button; since only positive and negative buttons
            // are set up, anything that is not positive maps to the negative listener.
            ButtonListener listener = w == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
            if (listener != null) {
                // alert.getButton(w) hands the listener the clicked Button view.
                listener.onClick(this, alert.getButton(w));
            }
        });
    }

    public interface ButtonListener {
        void onClick(CommAlertDialog dialog, View v);
    }
}
