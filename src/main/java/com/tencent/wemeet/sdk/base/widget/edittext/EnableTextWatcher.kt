package com.tencent.wemeet.sdk.base.widget.edittext

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands each text change on to [watcher] while [isEnabled]; a caller turns it off around its own
 * setText so that only the user's edits are reported.
 */
class EnableTextWatcher(private val watcher: TextWatcher) : TextWatcher {
    var isEnabled = true

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (isEnabled) watcher.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (isEnabled) watcher.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        if (isEnabled) watcher.afterTextChanged(s)
    }
}
