package com.drarezo.session.bean

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import com.branoro.connect.R

/**
 * The chat's burn-after-read (no-trace) sending mode: while it is on, the input box says so and
 * the more button turns it off again instead of opening its panel.
 */
class V5BralaLinHelper(private val activity: Activity) {

    var isBralaLinMode = false
        private set

    fun toggle() {
        if (isBralaLinMode) restore() else apply(true)
    }

    /** Back to normal sending. */
    fun restore() {
        apply(false)
    }

    private fun apply(on: Boolean) {
        isBralaLinMode = on
        activity.findViewById<EditText>(R.id.chat_bottom_edit)?.hint = if (on) activity.getString(R.string.p_session_bralalin_hint) else null
        activity.findViewById<ImageView>(R.id.chat_bottom_more_btn)?.isSelected = on
    }
}
