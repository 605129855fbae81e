/*
 * Breaks references held by framework objects so that a context or dialog can be garbage
 * collected. It uses reflection to null out InputMethodManager fields that point at views of the
 * given context, and to empty the payload of a Dialog's stored messages. Each reflective step
 * catches its own failure, logs it at level 3 and prints the stack trace, so none of these methods
 * throws. The audio manager case is handed to a provider held by ModuleBase.
 */
package com.tencent.wemeet.sdk.util

import android.app.Dialog
import android.content.Context
import android.os.Message
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object MemoryLeakUtil {
    fun fixAudioManagerLeak(context: Context) {
        ModuleBase.audioManagerLeakFixProvider(context)
    }

    /**
     * Clears InputMethodManager fields that still hold a view of the given context.
     */
    fun fixInputMethod(context: Context?) {
        if (context == null) return
        // If the service lookup throws, the failure is logged and the method ends through the null
        // check below.
        val inputManager: InputMethodManager? = try {
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        } catch (t: Throwable) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "fixInputMethod failed, message=${t.message}", null, "unknown_file", "unknown_method", 0)
            t.printStackTrace()
            null
        }
        if (inputManager == null) {
            return
        }
        // declaredFields only covers fields declared on the concrete class, not on its
        // superclasses.
        val fields = inputManager::class.java.declaredFields
        for (field in fields) {
            try {
                // Private fields have to be made accessible before they can be read or written; a
                // failure on one field is logged and the loop moves to the next field.
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                val selectView = field[inputManager]
                if (selectView is View) {
                    // The first View found that belongs to another context ends the whole scan, so
                    // any fields after it are left as they are.
                    if (selectView.context != context) {
                        return
                    }
                    // Nulling the field drops the manager's reference to a view of this context.
                    field[inputManager] = null
                }
            } catch (t: Throwable) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "fixInputMethod failed, message=${t.message}", null, "unknown_file", "unknown_method", 0)
                t.printStackTrace()
            }
        }
    }

    fun fixMessageLeak(dialog: Dialog?) {
        if (dialog == null) {
            return
        }
        // The fields are looked up on Dialog itself, so this works for any Dialog subclass
        // instance.
        arrayOf("mDismissMessage", "mCancelMessage", "mShowMessage").forEach { messageToClear ->
            try {
                Dialog::class.java.getDeclaredField(messageToClear).apply {
                    if (!isAccessible) {
                        isAccessible = true
                    }
                }.get(dialog).let { message ->
                    if (message is Message) {
                        // Only messages that still carry an obj are changed; their what code is
                        // reset to 0 along with it.
                        if (message.obj != null) {
                            message.obj = null
                            message.what = 0
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
        }
    }
}
