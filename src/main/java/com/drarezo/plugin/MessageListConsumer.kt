/*
 * When the stream signals, sends the message list as text; ArrayList.toString joins each
 * JSONObject's JSON with ", " inside brackets, e.g. "[{"a":1}, {"b":2}]".
 */
package com.drarezo.plugin

import android.net.Uri
import io.reactivex.functions.Consumer
import org.json.JSONObject

class MessageListConsumer(
    private val messageList: ArrayList<JSONObject>,
    private val action: QueryMsgTask,
    private val uri: Uri,
    private val projection: Array<String>?,
    private val selection: StringBuilder,
    private val selectionArgs: Array<String>,
    private val sortOrder: String
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        action.pluginCallback.successWithText(messageList.toString())
    }
}
