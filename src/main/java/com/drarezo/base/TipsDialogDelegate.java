/*
 * Keeps at most one dialog, in mDialog. Every show first hides the current dialog and cancels any
 * pending auto-hide. It then shows the new one and, when the duration is positive, posts
 * hideRunnable on the main looper to close it. Loading dialogs, and tips shown with a cancelable
 * flag, stay until hideTipsDialog is called. Tips shown with a duration are always cancelable.
 */
package com.drarezo.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows one dialog at a time for an {@link ITipsDialog}: a loading dialog, or a tip that closes
 * itself after a while. Subclasses give their own look through the create methods.
 */
public class TipsDialogDelegate {
    /**
     * In milliseconds.
     */
    public static final long DEFAULT_TIPS_DURATION = 1500L;

    protected final Context context;
    protected Dialog mDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending one.
     */
    private final Runnable hideRunnable = this::hideTipsDialog;

    public TipsDialogDelegate(Context context) {
        this.context = context;
    }

    /** The activity the dialogs show in, null when they show in another context. */
    public android.app.Activity context() {
        return context instanceof android.app.Activity ? (android.app.Activity) context : null;
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        showLoading(null, cancelable);
    }

    public void showLoading(String message, boolean cancelable) {
        show(createLoadingDialog(message), cancelable, 0);
    }

    public void showTips(int code, String message) {
        showTips(code, message, DEFAULT_TIPS_DURATION);
    }

    public void showTips(int code, String message, boolean cancelable) {
        // Duration 0, so this tip has no auto-hide.
        show(createTipsDialog(code, message), cancelable, 0);
    }

    public void showTips(int code, String message, long duration) {
        show(createTipsDialog(code, message), true, duration);
    }

    public void hideTipsDialog() {
        // Cancelling here stops an earlier timer from closing a dialog shown after it.
        handler.removeCallbacks(hideRunnable);
        if (mDialog != null) {
            // Dismiss is skipped on a destroyed activity, but the reference is cleared either way.
            if (mDialog.isShowing() && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    protected Dialog createLoadingDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        return dialog;
    }

    protected Dialog createTipsDialog(int code, String message) {
        return new AlertDialog.Builder(context).setMessage(message).create();
    }

    private void show(Dialog dialog, boolean cancelable, long duration) {
        hideTipsDialog();
        // A finishing activity gets no new dialog; the previous one has already been hidden.
        if (dialog == null || isFinishing()) {
            return;
        }
        mDialog = dialog;
        dialog.setCancelable(cancelable);
        // Outside touches never close the dialog, even when it is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (duration > 0) {
            handler.postDelayed(hideRunnable, duration);
        }
    }

    private boolean isFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
