package com.tencent.wemeet.sdk.util

import android.view.KeyEvent

/**
 * Told each key press the hosting activity receives.
 */
fun interface KeyDownListener {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}

/**
 * An activity that passes its key presses to listeners.
 */
interface KeyDownEventHost {
    fun addKeyDownListener(listener: KeyDownListener)

    fun removeKeyDownListener(listener: KeyDownListener)
}
