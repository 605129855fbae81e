/*
 * Builds the dialogs the inherited TipsDialogDelegate asks for, both through one layout routine
 * that differs only in whether a spinner is added.
 */
package com.drarezo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.branoro.connect.R;
import com.drarezo.base.TipsDialogDelegate;

/**
 * The app's loading and tips dialog: a spinner (loading only) above the message, which is the
 * TextView {@code R.id.dialog_tip} so callers can update it while it shows.
 */
public class McTipsDialogDelegate extends TipsDialogDelegate {

    public McTipsDialogDelegate(Context context) {
        super(context);
    }

    /**
     * The dialog shown now, null when none.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    @Override
    protected Dialog createLoadingDialog(String message) {
        return build(true, message);
    }

    @Override
    protected Dialog createTipsDialog(int code, String message) {
        return build(false, message);
    }

    private Dialog build(boolean loading, String message) {
        AppCompatDialog dialog = new AppCompatDialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16dp in pixels on all four sides, e.g. 48px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        if (loading) {
            // Added before the text, so the vertical layout puts the spinner on top.
            content.addView(new ProgressBar(context));
        }
        TextView tip = new TextView(context);
        tip.setId(R.id.dialog_tip);
        tip.setGravity(Gravity.CENTER);
        tip.setText(message);
        // The text wraps its content, and the centred parent keeps it in the middle under the
        // spinner.
        content.addView(tip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // build does not call show; it only returns the finished dialog.
        dialog.setContentView(content);
        return dialog;
    }
}
