package com.tencent.wemeet.sdk.view

import android.widget.CompoundButton
import java.util.WeakHashMap

/** Buttons whose checked state is being set by code with the user listener kept quiet. */
private val quietButtons = WeakHashMap<CompoundButton, Boolean>()

/**
 * Listens to the checked changes the user makes; a change made with [setChecked] and
 * notify = false does not reach [listener].
 */
fun CompoundButton.setOnUserCheckedChangedListener(listener: (CompoundButton, Boolean) -> Unit) {
    setOnCheckedChangeListener { button, isChecked ->
        if (quietButtons[button] != true) {
            listener(button, isChecked)
        }
    }
}

/** Sets the checked state; with [notify] false the listener set by [setOnUserCheckedChangedListener] is not called. */
fun CompoundButton.setChecked(checked: Boolean, notify: Boolean) {
    if (notify) {
        isChecked = checked
        return
    }
    quietButtons[this] = true
    try {
        isChecked = checked
    } finally {
        quietButtons.remove(this)
    }
}
