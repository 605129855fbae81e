/*
 * An RxJava Action that, when run, starts TencentAVChatManager SDK initialization and passes the
 * ready callback through.
 */
package com.drarezo.avchat.manager

import android.content.Context
import io.reactivex.functions.Action

class ActionRunner(
    private val context: Context,
    private val onReady: () -> Unit
) : Action {

    override fun run() {
        TencentAVChatManager.initSdk(context, onReady)
    }
}
