package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.text.Editable

/**
 * Builds a new Editable holding a copy of this text, so edits never change the source string.
 */
fun String.toEditable(): Editable {
    return Editable.Factory.getInstance().newEditable(this)
}
