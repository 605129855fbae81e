package com.drarezo.im.api.utils

/** Null-safe text checks of the IM SDK (no Android dependency). */
object ImTextUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun equals(a: CharSequence?, b: CharSequence?): Boolean = a?.toString() == b?.toString()
}
