/*
 * Holds references to the call screen's sub-views and switches their visibility for each call
 * state, mirroring mic and speaker flags into the shared CallState object. bind looks up every
 * view by id under the given root and stores the context and listener; until it runs the view
 * fields are null and each state method changes nothing because of the safe calls. Subclasses call
 * super first and then add sound and controller work. The getters re-read CallState each time, so
 * isMuted and isAudioMode only hold the last value read or written.
 */
package app.avchat.videoui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.call.state.CallState
import com.drarezo.avchat.R
import com.drarezo.avchat.utils.AVChatUtils
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * The state methods set the visibility of up to ten views each; showVideoConnected is the one that
 * leaves smallVideoView as it was.
 */
open class CallViewBase : CallView, CallControls {
    /**
     * Local copy of the speaker flag, written by setSpeakerOn and refreshed by isSpeakerOn.
     */
    var isAudioMode = false
    var context: Context? = null
    var rootView: View? = null
    var minimizeButton: ImageView? = null
    var switchCameraButton: ImageView? = null
    var timerText: TextView? = null
    var headLayout: View? = null
    var receiveLayout: View? = null
    var talkingLayout: View? = null
    var surfaceLayout: View? = null
    var videoWaitingLayout: View? = null
    var audioWaitingLayout: View? = null
    /**
     * Exposed to Java as a plain public field instead of getter and setter.
     */
    @JvmField
    var smallVideoView: TXCloudVideoView? = null
    var answerVideoLayout: RelativeLayout? = null
    var callBack: ChatStateListener? = null
    /**
     * Starts true, matching the initial CallState.isCameraEnabled, and holds the mic-on value
     * despite its name.
     */
    var isMuted = true
    /**
     * Besides setting the formatted text, this forces the timer visible even if a state method hid
     * it.
     */
    fun showDuration(duration: Int) {
        val timeFormat = AVChatUtils.instance.formatDuration(duration)
        timerText?.visibility = View.VISIBLE
        timerText?.text = timeFormat
    }

    /**
     * Audio connected: header, talking controls and timer are shown; ringing, waiting, video
     * surface, camera switch and small video are hidden.
     */
    override fun showConnected() {
        headLayout?.visibility = View.VISIBLE
        receiveLayout?.visibility = View.GONE
        talkingLayout?.visibility = View.VISIBLE
        surfaceLayout?.visibility = View.GONE
        timerText?.visibility = View.VISIBLE
        videoWaitingLayout?.visibility = View.GONE

        switchCameraButton?.visibility = View.GONE
        audioWaitingLayout?.visibility = View.GONE
        answerVideoLayout?.visibility = View.GONE
        smallVideoView?.visibility = View.GONE
    }

    /**
     * Differs from showAudioRinging only in showing answerVideoLayout.
     */
    override fun showVideoRinging() {
        headLayout?.visibility = View.VISIBLE
        receiveLayout?.visibility = View.VISIBLE
        talkingLayout?.visibility = View.GONE
        surfaceLayout?.visibility = View.GONE
        timerText?.visibility = View.GONE
        videoWaitingLayout?.visibility = View.GONE

        switchCameraButton?.visibility = View.GONE
        audioWaitingLayout?.visibility = View.GONE
        answerVideoLayout?.visibility = View.VISIBLE
        smallVideoView?.visibility = View.GONE
    }
    /**
     * This refreshes isMuted from CallState.isCameraEnabled, the field setMicOn writes, so the
     * cached value follows the shared state.
     */
    override fun isMicOn(): Boolean {
        isMuted = CallState.isCameraEnabled
        return isMuted
    }

    /**
     * Writes both the local copy and CallState so other readers of the shared object see the
     * change.
     */
    override fun setSpeakerOn(isSpeakerOn: Boolean) {
        isAudioMode = isSpeakerOn
        CallState.isSpeakerOn = isSpeakerOn
    }
    /**
     * isMuted here receives the mic-on value itself, true meaning the mic is on.
     */
    override fun setMicOn(isMicOn: Boolean) {
        isMuted = isMicOn
        CallState.isCameraEnabled = isMicOn
    }

    /**
     * Re-reading the shared flag picks up changes made elsewhere, such as through
     * CallState.setSpeakerOnAlt.
     */
    override fun isSpeakerOn(): Boolean {
        isAudioMode = CallState.isSpeakerOn
        return isAudioMode
    }

    /**
     * Ended: only the header and the audio waiting layout stay visible.
     */
    override fun onCallEnded() {
        headLayout?.visibility = View.VISIBLE
        receiveLayout?.visibility = View.GONE
        talkingLayout?.visibility = View.GONE
        surfaceLayout?.visibility = View.GONE
        timerText?.visibility = View.GONE
        videoWaitingLayout?.visibility = View.GONE

        switchCameraButton?.visibility = View.GONE
        audioWaitingLayout?.visibility = View.VISIBLE
        answerVideoLayout?.visibility = View.GONE
        smallVideoView?.visibility = View.GONE
    }

    /**
     * Audio ringing: header and receive-call layout visible, every other view hidden.
     */
    override fun showAudioRinging() {

        headLayout?.visibility = View.VISIBLE
        receiveLayout?.visibility = View.VISIBLE
        talkingLayout?.visibility = View.GONE
        surfaceLayout?.visibility = View.GONE
        timerText?.visibility = View.GONE
        videoWaitingLayout?.visibility = View.GONE

        switchCameraButton?.visibility = View.GONE
        audioWaitingLayout?.visibility = View.GONE
        answerVideoLayout?.visibility = View.GONE
        smallVideoView?.visibility = View.GONE
    }

    /**
     * Reset: header, video surface and video waiting layout visible, the rest hidden.
     */
    override fun onCallReset() {

        headLayout?.visibility = View.VISIBLE
        receiveLayout?.visibility = View.GONE
        talkingLayout?.visibility = View.GONE
        surfaceLayout?.visibility = View.VISIBLE
        timerText?.visibility = View.GONE
        videoWaitingLayout?.visibility = View.VISIBLE

        switchCameraButton?.visibility = View.GONE
        audioWaitingLayout?.visibility = View.GONE
        answerVideoLayout?.visibility = View.GONE
        smallVideoView?.visibility = View.GONE
    }

    /**
     * Must be called before any state method; an id missing from the layout leaves its field null,
     * and later safe calls skip that view.
     */
    override fun bind(context: Context, rootView: View, callBack: ChatStateListener) {
        this.callBack = callBack
        this.context = context
        this.rootView = rootView
        this.minimizeButton = rootView.findViewById(R.id.img_av_chat_single_min)
        this.headLayout = rootView.findViewById(R.id.lay_av_chat_head)
        this.receiveLayout = rootView.findViewById(R.id.lay_av_chat_receive_call)
        this.talkingLayout = rootView.findViewById(R.id.lay_av_chat_talking)
        this.surfaceLayout = rootView.findViewById(R.id.lay_av_chat_surface)
        this.timerText = rootView.findViewById(R.id.av_chat_single_timer)

        this.videoWaitingLayout = rootView.findViewById(R.id.lay_av_chat_video_waiting)
        this.audioWaitingLayout = rootView.findViewById(R.id.lay_av_chat_audio_waiting)
        this.switchCameraButton = rootView.findViewById(R.id.img_av_chat_switch_camera)
        this.answerVideoLayout = rootView.findViewById(R.id.lay_view_answer_video)
        this.smallVideoView = rootView.findViewById(R.id.video_small_view)
    }

    /**
     * Video connected hides the header and shows surface, timer and camera switch.
     */
    override fun showVideoConnected() {
        headLayout?.visibility = View.GONE
        receiveLayout?.visibility = View.GONE
        talkingLayout?.visibility = View.VISIBLE
        surfaceLayout?.visibility = View.VISIBLE
        timerText?.visibility = View.VISIBLE
        videoWaitingLayout?.visibility = View.GONE

        switchCameraButton?.visibility = View.VISIBLE
        audioWaitingLayout?.visibility = View.GONE
        answerVideoLayout?.visibility = View.GONE

    }
}
