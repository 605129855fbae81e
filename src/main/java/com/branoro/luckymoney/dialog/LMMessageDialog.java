/*
 * The dialog text is held until show builds an AlertDialog on the activity, so setCancelBtnText
 * takes effect only if called before show. Neither button has a listener, so either one only
 * dismisses the dialog.
 */
package com.branoro.luckymoney.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** A lucky-money notice: title, text, OK and (unless its text is set to null) Cancel. */
public class LMMessageDialog {

    private final Activity activity;
    private final String title;
    private final String message;
    private String cancelText;

    public LMMessageDialog(Activity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        // The default Cancel label is the system string; passing null to setCancelBtnText removes
        // the button.
        this.cancelText = activity.getString(android.R.string.cancel);
    }

    public void setCancelBtnText(String text) {
        cancelText = text;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (cancelText != null) builder.setNegativeButton(cancelText, null);
        builder.show();
    }
}
