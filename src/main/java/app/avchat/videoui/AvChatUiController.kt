/*
 * Drives the call screen through its states. Each override first lets CallViewBase switch layout
 * visibility, then stops or plays the ringer through AVChatSoundPlayer, and builds a new
 * controller for that state from the same context, root view, peer id, room id and listener. Only
 * the video-connected state keeps its controller, in videoCtrl, so the notifyUser methods reach
 * it; every other state clears videoCtrl. bind must run before any state method, because they read
 * context with !! and pass rootView and callBack from the base.
 */
package app.avchat.videoui

import android.content.Context
import android.util.Log
import android.view.View
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.ui.AudioAnswerCtrl
import com.drarezo.avchat.ui.AudioInChatCtrl
import com.drarezo.avchat.ui.AudioWaitingCtrl
import com.drarezo.avchat.ui.VideoAnswerCtrl
import com.drarezo.avchat.ui.VideoWaitingCtrl

/**
 * AV chat UI 控制器：根据通话状态切换视图并关联业务控制。
 */
class AvChatUiController(
    private var uid: String,
    private var toUid: String,
    private var roomId: String
) : CallViewBase() {


    /**
     * Set only by showVideoConnected and cleared by every other state change, so while it is null
     * all per-user events are dropped.
     */
    private var videoCtrl: VideoChatPanel? = null

    /**
     * Each notify method forwards through a safe call, so outside the video-connected state it
     * does nothing.
     */
    fun notifyUserAdded(userId: String) {
        videoCtrl?.setDefaultUserId(userId)
    }

    fun notifyUserRemoved(userID: String) {
        videoCtrl?.clearCurrentUser(userID)
    }

    fun notifyUserMuted(userID: String) {
        videoCtrl?.startVideoFor(userID)
    }

    fun notifyUserUnmuted(userID: String) {
        videoCtrl?.showVideoFor(userID)
    }

    fun notifyUserVideoOn(userID: String) {
        videoCtrl?.startVideoChat(userID)
    }

    fun notifyUserVideoOff(userID: String) {
        videoCtrl?.resumeChat(userID)
    }

    /**
     * Audio call connected: stops all video and the ringer before the in-chat audio controller
     * takes over the views.
     */
    override fun showConnected() {
        super.showConnected()
        videoCtrl = null
        TencentAVChatManager.stopAllVideo()
        Log.d(TAG, "showAudioChatUI")
        // Throws if bind has not supplied a context yet.
        AVChatSoundPlayer.getInstance(context!!).stop()
        AudioInChatCtrl(context, rootView, toUid, roomId, callBack, this)
    }

    /**
     * Video ringing plays the same CONNECTING ringer as audio ringing but with the third argument
     * false, and unlike the other states it does not stop video first.
     */
    override fun showVideoRinging() {
        super.showVideoRinging()
        videoCtrl = null
        AVChatSoundPlayer.getInstance(context!!).play(
            AVChatSoundPlayer.RingerTypeEnum.CONNECTING, true, false
        )
        VideoAnswerCtrl(context, rootView, toUid, roomId, callBack, this)
    }

    /**
     * Ended: replays CONNECTING with both flags false, then shows the audio waiting controller.
     */
    override fun onCallEnded() {
        super.onCallEnded()
        videoCtrl = null
        TencentAVChatManager.stopAllVideo()
        AVChatSoundPlayer.getInstance(context!!).play(
            AVChatSoundPlayer.RingerTypeEnum.CONNECTING, false, false
        )
        AudioWaitingCtrl(context, rootView, toUid, roomId, callBack, this)
    }

    override fun showAudioRinging() {
        super.showAudioRinging()
        videoCtrl = null
        TencentAVChatManager.stopAllVideo()
        AVChatSoundPlayer.getInstance(context!!).play(
            AVChatSoundPlayer.RingerTypeEnum.CONNECTING, true, true
        )
        AudioAnswerCtrl(context, rootView, toUid, roomId, callBack, this)
    }

    /**
     * Same sound call as onCallEnded, but the video waiting controller is shown instead.
     */
    override fun onCallReset() {
        super.onCallReset()
        videoCtrl = null
        TencentAVChatManager.stopAllVideo()
        AVChatSoundPlayer.getInstance(context!!).play(
            AVChatSoundPlayer.RingerTypeEnum.CONNECTING, false, false
        )
        VideoWaitingCtrl(context, rootView, toUid, roomId, callBack, this)
    }

    override fun bind(context: Context, rootView: View, callBack: ChatStateListener) {
        super.bind(context, rootView, callBack)
    }

    /**
     * Existing video is stopped before the new panel is created; the panel reference is kept so
     * later user events reach it.
     */
    override fun showVideoConnected() {
        super.showVideoConnected()
        TencentAVChatManager.stopAllVideo()
        Log.d(TAG, "showVideoChatUI")
        AVChatSoundPlayer.getInstance(context!!).stop()
        videoCtrl = VideoChatPanel(context, rootView, toUid, roomId, callBack, this)
    }

    companion object {
        private const val TAG = "AVChatUI"
    }
}
