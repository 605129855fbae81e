package com.drarezo.start.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import com.branoro.connect.R

/**
 * Sent by the launcher once it accepted a pinned shortcut (see ShortcutHelper).
 */
class ShortcutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        MLog.i("shortcut pinned")
        ToastUtils.showShort(context, R.string.p_start_shortcut_added)
    }
}
