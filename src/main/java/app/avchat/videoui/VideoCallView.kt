/*
 * Drives the video call screen in the same way as AudioCallView. bind stores the context, the
 * callback and the child views found by id under the given root. The two video show methods then
 * flip those views between an incoming-call layout and an in-call layout. The audio-specific
 * showConnected and showAudioRinging do nothing here. The control getters and setters share their
 * CallState flags with the audio view, so a change made through either view is seen by both.
 */
package app.avchat.videoui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.call.state.CallState
import com.drarezo.avchat.R
import com.drarezo.avchat.utils.AVChatUtils

open class VideoCallView : CallView, CallControls {

    var context: Context? = null
    var rootView: View? = null

    var listener: SwitchListener? = null
    fun setChangeListener(listener: SwitchListener?) {
        this.listener = listener
    }

    private var videoListView: View? = null
    private var headView: View? = null
    private var talkingView: View? = null
    private var receiveCallView: View? = null
    private var answerTipsView: TextView? = null
    private var inChatTipsView: LinearLayout? = null
    private var timerSpeakerView: LinearLayout? = null
    var groupLeaderView: TextView? = null
    var groupTimerView: TextView? = null
    var speakingUserView: TextView? = null
    /**
     * Answer panel for an incoming video call, handled only by this class: shown while ringing and
     * hidden once connected.
     */
    var answerVideoView: RelativeLayout? = null

    /**
     * Cached copies; the setters write them, and isSpeakerOn refreshes its copy from CallState.
     */
    var micEnabled: Boolean = true
    var speakerEnabled: Boolean = false

    var callBack: ChatStateListener? = null

    /**
     * Empty: this view reaches its connected state through showVideoConnected instead.
     */
    override fun showConnected() {

    }

    /**
     * The same ringing layout as the audio view, plus the answer panel; until bind runs, every
     * safe call skips.
     */
    override fun showVideoRinging() {
        videoListView?.visibility = View.GONE
        headView?.visibility = View.VISIBLE
        talkingView?.visibility = View.GONE
        receiveCallView?.visibility = View.VISIBLE
        answerTipsView?.visibility = View.VISIBLE
        inChatTipsView?.visibility = View.GONE
        timerSpeakerView?.visibility = View.GONE
        answerVideoView?.visibility = View.VISIBLE
    }

    /**
     * Inverse of showVideoRinging for all eight views.
     */
    override fun showVideoConnected() {
        videoListView?.visibility = View.VISIBLE
        headView?.visibility = View.GONE
        talkingView?.visibility = View.VISIBLE
        receiveCallView?.visibility = View.GONE
        answerTipsView?.visibility = View.GONE
        inChatTipsView?.visibility = View.VISIBLE
        timerSpeakerView?.visibility = View.VISIBLE
        answerVideoView?.visibility = View.GONE
    }

    override fun showAudioRinging() {

    }

    /**
     * Empty, as in AudioCallView: views keep their last visibility after a call ends.
     */
    override fun onCallEnded() {

    }

    /**
     * Empty: a reset changes no view either.
     */
    override fun onCallReset() {

    }

    /**
     * Looks up the video list id where the audio view looks up its audio list id; the remaining
     * shared ids match those AudioCallView uses, plus the answer panel. Sets no visibility.
     */
    override fun bind(context: Context, rootView: View, callBack: ChatStateListener) {
        this.callBack = callBack
        this.context = context
        this.rootView = rootView
        this.videoListView = rootView.findViewById(R.id.lay_av_chat_video_list)
        this.headView = rootView.findViewById(R.id.lay_av_chat_head)
        this.talkingView = rootView.findViewById(R.id.lay_av_chat_talking)
        this.receiveCallView = rootView.findViewById(R.id.lay_av_chat_receive_call)
        this.answerTipsView = rootView.findViewById(R.id.tv_answer_tips)
        this.inChatTipsView = rootView.findViewById(R.id.lay_inchat_tips)
        this.timerSpeakerView = rootView.findViewById(R.id.lay_timer_speaker)
        this.groupLeaderView = rootView.findViewById(R.id.av_chat_group_leader)
        this.groupTimerView = rootView.findViewById(R.id.av_chat_group_timer)
        this.speakingUserView = rootView.findViewById(R.id.av_chat_group_speaking_user)
        this.answerVideoView = rootView.findViewById(R.id.lay_view_answer_video)
    }

    override fun isMicOn(): Boolean {
        // Check CallState for actual microphone state
        micEnabled = CallState.instance.isCameraEnabled
        return micEnabled
    }

    override fun setSpeakerOn(speaker: Boolean) {
        this.speakerEnabled = speaker
        CallState.instance.isSpeakerOn = speaker
        // The field and CallState are written before the toast and listener run, so both see the
        // new value through isSpeakerOn.
        AVChatUtils.instance.showMuteToast(context, this.speakerEnabled)
        listener?.onMicChanged(speaker)
    }

    override fun setMicOn(mic: Boolean) {
        this.micEnabled = mic
        CallState.instance.isCameraEnabled = mic
        AVChatUtils.instance.showCameraToast(context, this.micEnabled)
        listener?.onSpeakerChanged(mic)
    }

    override fun isSpeakerOn(): Boolean {
        // Check CallState for actual speaker state
        speakerEnabled = CallState.instance.isSpeakerOn
        return speakerEnabled
    }
}
