/*
 * Ignores the emitted id and sets zoom on the view looked up by the stored viewId, doing nothing
 * when none is found.
 */
package com.drarezo.avchat.manager

import io.reactivex.functions.Consumer

class ZoomConsumer(private val viewId: String, private val enabled: Boolean) : Consumer<String> {
    override fun accept(id: String?) {
        val videoView = TencentAVChatManager.getVideoView(viewId)
        videoView?.setZoomEnabled(enabled, null)
    }
}
