/*
 * Drives a StateMachine by calling next() in a loop on the main looper. Synchronous results loop
 * at once, while async results post a message so that handleMessage later resumes schedule() with
 * the same Bundle. cancel() ends the loop and drops pending messages. While async is disabled,
 * async results just continue the loop inline. The handler is a WeakReferenceHandler with this
 * object as its callback.
 */
package com.tencent.wemeet.sdk.webview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.tencent.wemeet.sdk.util.WeakReferenceHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class BrowserStateMachineScheduler constructor(stateMachine: StateMachine) : Handler.Callback {
    interface StateMachine {
        // 下一步动作，返回值参见 ACTION_ 开头的常量
        // 参数为上一步传递的数据
        fun next(extraData: Bundle): Int
    }

    companion object {
        // 消息ID
        const val MESSAGE_SCHEDULE_NEXT = 1

        // 同步操作
        const val ACTION_NEXT = 0

        // 异步操作，立即执行（需要在Handler线程执行完成）
        const val ACTION_ASYNC = 1

        // 异步操作，延迟执行（需要在Handler线程执行完成）
        const val ACTION_ASYNC_DELAY = 2

        // 空操作
        const val ACTION_NONE = -1

        // 消息延迟时间
        const val MESSAGE_DELAY_TIMEOUT = 2000L
    }

    private var mHandler: Handler = WeakReferenceHandler(Looper.getMainLooper(), this)
    private var mCancelled = false
    private var mStateMachine = stateMachine
    private var mAsyncActionEnabled = true

    fun cancel() {
        mCancelled = true
        mHandler.removeMessages(MESSAGE_SCHEDULE_NEXT)
    }

    // 禁用异步操作（异步动作不再投递消息，直接继续下一步）
    fun disableAsyncAction() {
        mAsyncActionEnabled = false
    }

    // 启用异步操作
    fun enableAsyncAction() {
        mAsyncActionEnabled = true
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MESSAGE_SCHEDULE_NEXT) {
            if (!mCancelled) {
                // 继续执行下一步
                schedule(msg.data)
            }
            // Claims the message even when cancelled, so it is not passed on as unhandled.
            return true
        }
        return false
    }

    fun isNotEmptyMessageQueue(): Boolean {
        return mHandler.hasMessages(MESSAGE_SCHEDULE_NEXT)
    }

    fun removeAllMessages() {
        mHandler.removeMessages(MESSAGE_SCHEDULE_NEXT)
    }

    // 调度下一步
    fun schedule(extraData: Bundle) {
        // Resets cancellation so a fresh call runs even after an earlier cancel(); a cancel() made
        // inside next() ends the loop at the next check.
        mCancelled = false
        while (!mCancelled) {
            val next: Int = mStateMachine.next(extraData)
            if (next == ACTION_NONE) {
                break
            }

            if (next == ACTION_ASYNC || next == ACTION_ASYNC_DELAY) {
                if (!mAsyncActionEnabled) {
                    // With async disabled, next() is called again right away with the same Bundle.
                    continue
                }

                // 发送消息，在handler中执行
                val message = mHandler.obtainMessage(MESSAGE_SCHEDULE_NEXT)
                // The same Bundle is handed on, so whatever next() stored in it reaches the
                // following step.
                message.data = extraData
                if (next == ACTION_ASYNC) {
                    mHandler.sendMessage(message)
                } else {
                    // ACTION_ASYNC_DELAY resumes after MESSAGE_DELAY_TIMEOUT, that is 2000 ms.
                    mHandler.sendMessageDelayed(message, MESSAGE_DELAY_TIMEOUT)
                }
                // Ends this call; the loop continues only when the message is handled.
                return
            }

            // Any other value, including ACTION_NEXT, logs and then loops to call next() again.
            LoggerHolder.log(7, LogTag.DEFAULT.name, "do nothing", null, "unknown_file", "unknown_method", 0)
        }
    }
}
