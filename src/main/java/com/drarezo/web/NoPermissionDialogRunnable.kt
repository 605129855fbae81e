/*
 * Shows a dialog telling the user they lack access to the module. The dialog is wrapped in
 * McDialogFragment and shown on the activity's fragment manager, so the runnable must run on the
 * UI thread.
 */
package com.drarezo.web

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.wrap.R

class NoPermissionDialogRunnable(var activity: FragmentActivity) : Runnable {
    internal class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Only closes the dialog
        }

        companion object {
            /**
             * One shared listener serves every dialog, since it holds no state.
             */
            internal val instance = DismissClickListener()
        }
    }

    override fun run() {
        val dialog = AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(com.branoro.connect.R.string.module_no_right)
                .setPositiveButton(R.string.ok, DismissClickListener.instance)
                .create()

        val fragment: McDialogFragment = McDialogFragment.newInstance(dialog)
        fragment.show(activity.supportFragmentManager)
    }
}
