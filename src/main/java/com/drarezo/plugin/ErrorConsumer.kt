/*
 * Passes any error from the Rx stream to the plugin callback of the given QueryMsgTask as its
 * message text, which may be null.
 */
package com.drarezo.plugin

import android.net.Uri
import io.reactivex.functions.Consumer

class ErrorConsumer(
    private val action: QueryMsgTask,
    private val uri: Uri,
    private val projection: Array<String>?,
    private val selection: StringBuilder,
    private val selectionArgs: Array<String>,
    private val sortOrder: String
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        action.pluginCallback.error(t.message)
    }
}
