/*
 * Shows a one-button alert with the module_no_right message. It is wrapped in McDialogFragment so
 * the activity's fragment manager shows it. OK just closes it.
 */
package com.drarezo.web

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.branoro.fragment.McDialogFragment

class NoRightDialogRunnable(private val activity: FragmentActivity) : Runnable {
    override fun run() {

        val alertDialog = AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(com.branoro.connect.R.string.module_no_right)
                .setPositiveButton(com.branoro.wrap.R.string.ok, DismissClickListener)
                .create()
        val dialog = McDialogFragment.newInstance(alertDialog)
        dialog.show(activity.supportFragmentManager)
    }
}
