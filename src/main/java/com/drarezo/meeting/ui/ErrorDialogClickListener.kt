/*
 * Finishes the error dialog's activity on any click, whatever dialog or button index is passed.
 */
package com.drarezo.meeting.ui

import android.content.DialogInterface

class ErrorDialogClickListener(private val runnable: ShowErrorDialogRunnable) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        runnable.activity.finish()
    }

}
