/*
 * Keeps at most one progress dialog per activity: waitDialog reuses or creates it and shows it,
 * and cancelWaitDialog dismisses it and forgets it. Activities are weak keys, so a finished
 * activity's entry can be collected.
 */
package com.drarezo.lenovo.utils

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import androidx.annotation.StringRes
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** One waiting dialog per activity while the net disk prepares a file. */
private val waitDialogs = WeakHashMap<Activity, WeakReference<Dialog>>()

@Suppress("DEPRECATION")
fun Activity.waitDialog(@StringRes text: Int, cancelable: Boolean, config: ((Dialog?) -> Unit)? = null) {
    // A finishing activity gets no dialog.
    if (isFinishing) return
    val dialog = (waitDialogs[this]?.get() ?: ProgressDialog(this).also { waitDialogs[this] = WeakReference(it) }) as ProgressDialog
    dialog.setMessage(getString(text))
    dialog.setCancelable(cancelable)
    config?.invoke(dialog)
    dialog.show()
}

fun Activity.cancelWaitDialog() {
    // With the entry removed, the next waitDialog call builds a fresh dialog.
    waitDialogs.remove(this)?.get()?.dismiss()
}
