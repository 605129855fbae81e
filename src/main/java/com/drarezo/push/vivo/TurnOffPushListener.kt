/*
 * Reports the result of turning vivo push off as command 2022 with no alias or tag. It then clears
 * the UnifiedPush binding whether or not the call succeeded.
 */
package com.drarezo.push.vivo

import android.content.Context

import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.vivo.push.IPushActionListener

/**
 * 停用推送（解绑regId)
 */
class TurnOffPushListener(private val context: Context) : IPushActionListener {
    override fun onStateChanged(i: Int) {
        val result = if (i == 0) 200 else 400
        UnifiedPushDispatcher.dispatchCommandResult(context, 2022, result, null, null, "errorCode:$i")
        // 解除绑定
        UnifiedPush.bind(null)
    }
}
