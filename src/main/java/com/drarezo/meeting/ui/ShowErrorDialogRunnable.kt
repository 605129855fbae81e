/*
 * Shows an error message in a dialog wrapped in a McDialogFragment; its OK button finishes the
 * activity, so the error ends this screen.
 */
package com.drarezo.meeting.ui

import androidx.appcompat.app.AlertDialog

import com.branoro.fragment.McDialogFragment

class ShowErrorDialogRunnable(val activity: McMeetingActivity, private val error: String?) : Runnable {
    override fun run() {
        val dialog = AlertDialog.Builder(activity)
                .setMessage(error)
                .setPositiveButton(android.R.string.ok, ErrorDialogClickListener(this))
                .setCancelable(false).create()
        val fragment = McDialogFragment.newInstance(dialog)
        // Both the dialog and the fragment are made non-cancelable, so back presses or outside
        // taps cannot dismiss it without finishing the activity.
        fragment.isCancelable = false
        fragment.show(activity.supportFragmentManager)
    }
}
