package com.tencent.wemeet.sdk.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Registered by a resumed page for ACTION_CLOSE_SYSTEM_DIALOGS: logs when the user leaves with the
 * home or recent-apps key.
 */
class HomeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "system dialogs closed, reason = ${intent.getStringExtra("reason")}", null, "unknown_file", "unknown_method", 0)
        }
    }
}
