/*
 * Wraps a Dialog built elsewhere in a DialogFragment, so the fragment manager shows and dismisses
 * it along with the host's lifecycle. newInstance keeps the dialog and an optional dismiss
 * listener in fields rather than arguments, so a fragment the system recreates has both as null.
 * onCreateDialog then switches off dialog showing, dismisses itself and returns a default dialog
 * only to meet the non-null contract. onDismiss runs the framework's handling first, then tells
 * the listener.
 */
package com.branoro.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a ready-made dialog through the fragment manager, so it follows the screen's lifecycle.
 * A fragment recreated without its dialog (after process death) closes itself.
 */
public class McDialogFragment extends DialogFragment {
    public static final String TAG = "McDialogFragment";

    private Dialog mDialog;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static McDialogFragment newInstance(Dialog dialog) {
        return newInstance(dialog, null);
    }

    public static McDialogFragment newInstance(Dialog dialog, @Nullable DialogInterface.OnDismissListener listener) {
        McDialogFragment fragment = new McDialogFragment();
        fragment.mDialog = dialog;
        fragment.mOnDismissListener = listener;
        return fragment;
    }

    public void show(FragmentManager manager) {
        // Every show through this method uses the same tag, so findFragmentByTag(TAG) reaches the
        // fragment shown this way.
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (mDialog == null) {
            // Without setShowsDialog(false) the framework would show the empty default dialog.
            // dismissAllowingStateLoss still works after state has been saved, as it is during a
            // restore.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return mDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
