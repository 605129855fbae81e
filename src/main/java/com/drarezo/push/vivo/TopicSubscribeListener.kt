/*
 * Relays the result of a vivo topic subscribe to UnifiedPushDispatcher as command 2023 with the
 * tag, turning state 0 into 200 and any other state into 400.
 */
package com.drarezo.push.vivo

import android.content.Context

import com.drarezo.push.core.UnifiedPushDispatcher
import com.vivo.push.IPushActionListener

/**
 * 订阅标签
 */
class TopicSubscribeListener(private val context: Context, private val tag: String) : IPushActionListener {
    override fun onStateChanged(i: Int) {
        val result = if (i == 0) 200 else 400
        UnifiedPushDispatcher.dispatchCommandResult(context, 2023, result, tag, null, "errorCode:$i")
    }
}
