/*
 * Relays the result of a vivo alias bind to UnifiedPushDispatcher as command 2025 with the alias,
 * turning state 0 into 200 and any other state into 400.
 */
package com.drarezo.push.vivo

import android.content.Context

import com.drarezo.push.core.UnifiedPushDispatcher
import com.vivo.push.IPushActionListener

/**
 * 绑定别名
 */
class AliasBindListener(private val context: Context, private val alias: String) : IPushActionListener {
    override fun onStateChanged(i: Int) {
        val result = if (i == 0) 200 else 400
        UnifiedPushDispatcher.dispatchCommandResult(context, 2025, result, alias, null, "errorCode:$i")
    }
}
