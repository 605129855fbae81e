/*
 * Builds a new rename dialog on every show from the stored initial name and callback, so both
 * setters must be called before show to take effect. isShowing and dismiss act only on the most
 * recently shown dialog.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.tencent.wemeet.sdk.R

/**
 * Edits the user's name in the meeting: an input with the current name; OK hands the new name
 * to the callback.
 */
class UsernameEditDialogV2(private val context: Context) {

    interface InputCallback {
        fun onInput(userName: String)
    }

    private var initial: String = ""
    private var callback: InputCallback? = null
    private var dialog: AlertDialog? = null

    fun initialValue(value: String) {
        initial = value
    }

    fun inputCallback(callback: InputCallback) {
        this.callback = callback
    }

    /**
     * The cursor starts after the initial text. Cancel only closes the dialog. OK passes the
     * input's text as typed, with no trimming, so an empty name also reaches the callback.
     */
    fun show() {
        val input = EditText(context).apply {
            setText(initial)
            setSelection(initial.length)
            isSingleLine = true
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.wm_in_meeting_rename_title)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback?.onInput(input.text.toString()) }
            .show()
    }

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun dismiss() {
        dialog?.dismiss()
    }
}
