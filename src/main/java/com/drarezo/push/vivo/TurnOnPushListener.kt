package com.drarezo.push.vivo

import android.content.Context

import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

class TurnOnPushListener(private val context: Context, private val client: VivoPushClient) : IPushActionListener {

    /**
     * 开启推送，回调regId
     * @param state 0是成功
     */
    override fun onStateChanged(state: Int) {
        //获取regId
        val instance = PushClient.getInstance(client.mContext)
        // Reads through the client's stored context. The regId is read and dispatched whatever
        // the state, and bound only on success.
        val regId = instance.regId
        UnifiedPushDispatcher.dispatchCommandResult(
            context,
            2021,
            if (state == 0) 200 else 400,
            regId,
            null,
            "errorCode:$state"
        )
        if (state == 0) {
            UnifiedPush.bind(regId)
        }
    }
}
