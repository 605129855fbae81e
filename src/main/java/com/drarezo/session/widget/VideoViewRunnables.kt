/*
 * Main-thread steps that each set the listener's videoView to one VideoProgressButton state. Start
 * and progress show PROGRESS at the transfer's progress, or 0 when there is no info. Success shows
 * COMPLETE at 1, failure shows ERROR and cancel resets to START at 0.
 */
package com.drarezo.session.widget

import com.drarezo.im.api.model.IMMessage
import com.branoro.transfer.TransferStateInfo
import com.branoro.widget.VideoProgressButton.State

// What VideoViewListener posts to the main thread for each turn of a video's transfer.

internal class StartRunnable(private val listener: VideoViewListener, private val info: TransferStateInfo?) : Runnable {
    override fun run() = listener.videoView.setProcess(State.PROGRESS, info?.progress ?: 0f)
}

internal class ProcessRunnable(private val listener: VideoViewListener, private val info: TransferStateInfo?) : Runnable {
    override fun run() = listener.videoView.setProcess(State.PROGRESS, info?.progress ?: 0f)
}

internal class SuccessRunnable(private val message: IMMessage, private val listener: VideoViewListener, private val info: TransferStateInfo?) : Runnable {
    override fun run() {
        // Besides the button, success also records full progress on the message itself.
        message.setProcess(1f)
        listener.videoView.setProcess(State.COMPLETE, 1f)
    }
}

internal class FailRunnable(private val listener: VideoViewListener, private val error: Throwable?) : Runnable {
    override fun run() = listener.videoView.setProcess(State.ERROR, 0f)
}

internal class CancelRunnable(private val listener: VideoViewListener) : Runnable {
    override fun run() = listener.videoView.setProcess(State.START, 0f)
}
