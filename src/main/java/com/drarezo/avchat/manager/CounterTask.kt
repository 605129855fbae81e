/*
 * Each time the timer fires, the manager's elapsed-second count goes up by one and the new count
 * is posted.
 */
package com.drarezo.avchat.manager

import java.util.TimerTask

class CounterTask : TimerTask() {
    override fun run() {
        TencentAVChatManager.elapsedSeconds++
        TencentAVChatManager.elapsedLive.postValue(TencentAVChatManager.elapsedSeconds)
    }
}
