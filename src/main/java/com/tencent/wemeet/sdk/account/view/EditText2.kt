/*
 * An edit text that lets callers veto paste actions and passes soft keyboard input through a
 * wrapper. A paste from the context menu first reads the first clipboard item and hands it to
 * pasteInterceptor. The wrapper created in onCreateInputConnection turns backward deletes into DEL
 * key events. It offers each key event to the listener stored by setOnKeyListener before passing
 * it on.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.content.ClipboardManager
import android.os.RemoteException
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class EditText2 : AppCompatEditText {
    companion object {
        private const val TAG = "EditText2"
    }

    /**
     * Return true to consume the paste and skip the default paste; false or a null interceptor
     * lets it go ahead. The argument is null when the clipboard is empty or can't be read.
     */
    var pasteInterceptor: ((CharSequence?) -> Boolean)? = null

    // 读取剪贴板内容
    private fun getClipboardText(): CharSequence? {
        try {
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    ?: return null
            val clip = clipboardManager.primaryClip ?: return null
            return if (clip.itemCount > 0) {
                return clip.getItemAt(0).text
            } else {
                return null
            }
        } catch (e: RemoteException) {
            // A failed clipboard read is logged and treated like an empty clipboard instead of
            // being rethrown.
            LoggerHolder.log(4, LogTag.DEFAULT.name, "cannot read clipboard", null, "unknown_file", "unknown_method", 0)
            return null
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            if (pasteInterceptor?.invoke(getClipboardText()) == true) {
                return true
            }
        }
        return super.onTextContextMenuItem(id)
    }

    inner class InputConnectionCompat(inputConnection: InputConnection) :
        InputConnectionWrapper(inputConnection, true) {
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // deletion before the cursor is sent as a DEL key press
            return if (beforeLength > afterLength) {
                // One DEL press and release is sent however large beforeLength is, so beforeLength
                // 3 with afterLength 0 still sends a single DEL. Because of &&, the release is
                // skipped if the press is rejected. Equal lengths go to the default handling.
                return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            } else super.deleteSurroundingText(
                beforeLength,
                afterLength
            )
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Offering the event to the stored listener first lets it consume keys sent by the
            // input method; a true result keeps the event from reaching the wrapped connection.
            if (onKeyListener?.onKey(this@EditText2, event.keyCode, event) == true) {
                return true
            }
            return super.sendKeyEvent(event)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // If the superclass gives no connection, there is nothing to wrap and null is returned.
        return super.onCreateInputConnection(outAttrs)?.let {
            return InputConnectionCompat(it)
        }
    }

    /**
     * Mirrors the listener passed to setOnKeyListener so InputConnectionCompat can call it
     * directly.
     */
    private var onKeyListener: OnKeyListener? = null
    override fun setOnKeyListener(l: OnKeyListener?) {
        onKeyListener = l
        super.setOnKeyListener(l)
    }
}
