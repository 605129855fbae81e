/*
 * Single receiving contract shared by the message-center handlers, keyed by action.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle

interface MessageHandler {
    fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?)

}
