/*
 * Receives each cross-process callback through the remote stub, logs it and reposts it to the main
 * thread. There the handler registered for its type number handles it, and a type with no handler
 * is dropped.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.tmsdk.ipc.IRemoteCallback
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

/**
 * sdk通知消息中心
 * 集中分发来自app进程的通知消息
 */
object SDKMessageCenter : IRemoteCallback.Stub() {
    private val messageHandlers = mutableMapOf<Int, MessageHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun callback(type: Int, callbackAction: Int, errorCode: Int, msg: String?, result: Bundle?) {
        SDKLogUtils.logInfo { "callback:$type  action:$callbackAction errorCode:$errorCode  msg:$msg result:$result" }
        // Posting runs the handlers, and the callbacks they invoke, on the main looper instead of
        // the binder thread.
        mainHandler.post{
            messageHandlers[type]?.handleMessage(callbackAction, errorCode, msg, result)
        }
    }

    /**
     * add message handler
     * @param type message type usually module id
     * @param messageHandler message handler
     */
    fun setMessageHandler(type: Int, messageHandler: MessageHandler) {
        messageHandlers[type] = messageHandler
    }
}
