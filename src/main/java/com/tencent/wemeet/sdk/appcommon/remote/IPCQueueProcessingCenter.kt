/*
 * Queues IPC work items and runs them one at a time on the main thread. Callers enqueue with
 * addIPCMessageToQueue and start draining with processNextMessage. Each handled message runs one
 * item and posts the next message, so the queue empties across successive main-looper turns.
 * Draining stops once the queue is empty or RemoteManager.CROSS_PROCESS_BIND_CONDITION is false,
 * and the whole queue is then discarded.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

object IPCQueueProcessingCenter {
    private const val IPC_MESSAGE_NEXT = 0

    private const val IPC_PROCESS_TIME_OUT = 100L

    interface IPCMessageInterface {
        fun process()
    }

    class IPCUnitMessage(val function: () -> Unit) : IPCMessageInterface {
        override fun process() = function()
    }

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == IPC_MESSAGE_NEXT){
                execMessageFunc()
            } else {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "invalid message, ${msg.what}", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    @Volatile
    private var mIPCWaitQueue = LinkedBlockingQueue<IPCMessageInterface>()

    private fun execMessageFunc(){
        synchronized(mIPCWaitQueue){
            // Both checks run before each item, so if the bind condition drops in the middle of a
            // drain, the remaining items are dropped rather than kept for later.
            if (mIPCWaitQueue.isNotEmpty() && RemoteManager.CROSS_PROCESS_BIND_CONDITION) {
                val ipcmi = mIPCWaitQueue.poll(IPC_PROCESS_TIME_OUT, TimeUnit.MILLISECONDS)
                ipcmi?.process()
                // Posting a new message instead of looping lets other main-thread messages run
                // between items; the chain ends on the first call that finds the queue empty.
                mHandler.sendEmptyMessage(IPC_MESSAGE_NEXT)
            } else {
                // Items are also cleared when the bind flag is false, so work queued before the
                // flag drops never runs.
                mIPCWaitQueue.clear()
            }
        }
    }

    private val isNotEmpty : Boolean
        get() {
            return mIPCWaitQueue.isNotEmpty()
        }

    @Synchronized fun addIPCMessageToQueue(message: IPCMessageInterface){
        synchronized(mIPCWaitQueue){
            try {
                mIPCWaitQueue.offer(message, IPC_PROCESS_TIME_OUT, TimeUnit.MILLISECONDS)
            } catch (e : IllegalArgumentException){
                LoggerHolder.log(3, LogTag.DEFAULT.name, "error: " + e.message, null, "unknown_file", "unknown_method", 0)
            } catch (e : NullPointerException){
                LoggerHolder.log(3, LogTag.DEFAULT.name, "error: " + e.message, null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    @Synchronized fun processNextMessage() {
        // A message is posted only when something is queued. Calling this while a chain is already
        // running starts a second chain, and each chain ends when it finds the queue empty.
        if(isNotEmpty) mHandler.sendEmptyMessage(IPC_MESSAGE_NEXT)
    }
}
