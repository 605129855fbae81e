/*
 * A timer task that posts true to the manager's audioRouteLive each time it fires.
 */
package com.drarezo.avchat.manager

import java.util.TimerTask

class FlagPostTask : TimerTask() {
    override fun run() {
        TencentAVChatManager.audioRouteLive.postValue(true)
    }
}
