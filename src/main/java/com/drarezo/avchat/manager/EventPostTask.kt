/*
 * A timer task that posts true to the manager's mutedLive each time it fires.
 */
package com.drarezo.avchat.manager

import java.util.TimerTask

class EventPostTask : TimerTask() {
    override fun run() {
        TencentAVChatManager.mutedLive.postValue(true)
    }
}
