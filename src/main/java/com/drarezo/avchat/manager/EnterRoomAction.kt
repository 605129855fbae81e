/*
 * An RxJava Action that, when run, asks TencentAVChatManager to enter a room with the stored
 * context, ready callback and flag.
 */
package com.drarezo.avchat.manager

import android.content.Context
import io.reactivex.functions.Action

class EnterRoomAction(
    private val context: Context,
    private val onReady: () -> Unit,
    private val flag: Boolean
) : Action {

    override fun run() {
        TencentAVChatManager.enterRoom(context, onReady, flag)
    }
}
