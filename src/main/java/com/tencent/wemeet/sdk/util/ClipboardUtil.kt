package com.tencent.wemeet.sdk.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * The system clipboard: copy a text, read the first item, clear it.
 */
object ClipboardUtil {

    private fun manager(context: Context): ClipboardManager? =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    fun copyTextToClipboard(context: Context, label: String, text: CharSequence?) {
        manager(context)?.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
    }

    fun copyTextToClipboard(context: Context, text: CharSequence?) {
        copyTextToClipboard(context, "", text)
    }

    /** The first clip's text, or "" when the clipboard is empty. */
    fun getClipBoardContent(context: Context): CharSequence {
        val clip = manager(context)?.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(context) ?: ""
    }

    fun clearClipBoardContent(context: Context) {
        manager(context)?.setPrimaryClip(ClipData.newPlainText("", ""))
    }
}
