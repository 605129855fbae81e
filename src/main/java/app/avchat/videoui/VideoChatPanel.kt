/*
 * Drives the video screen of a one-to-one call: it binds the call controls and two video surfaces,
 * a large view and a draggable small one, and swaps which surface shows the local camera and which
 * shows the remote user. Layout changes run through switchVideoLayout, which reads the shared
 * CallState flags: isShowFloat picks the arrangement, isAudioWaitingShown picks remote video over
 * the peer avatar, and isVideoWaitingShown picks local video over the own avatar. The public entry
 * points set those flags and currentUserId first, then call switchVideoLayout. Check boxes and
 * buttons feed the TencentAVChatManager calls and the listener's state transitions.
 */
package app.avchat.videoui

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.call.state.CallState
import app.profile.callmap.full.ClickThrottle
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.view.MoveView
import com.drarezo.muc.api.MucSdk
import com.tencent.rtmp.ui.TXCloudVideoView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Wires every control in init, so the passed view must already hold the video layout; any id it
 * lacks leaves that field null and the matching action is skipped.
 */
class VideoChatPanel(context: Context?, view: View?, headUrl: String?, userName: String?, listener: ChatStateListener?, stateHandler: CallControls?) :
        CallViewHolder(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private var context: Context? = null
    private var listener: ChatStateListener? = null
    private var headUrl: String? = null
    private var userName: String? = null

    private var switchCameraButton: ImageView? = null
    private var micCheckBox: CheckBox? = null
    private var cameraCheckBox: CheckBox? = null
    private var speakerCheckBox: CheckBox? = null
    private var changeButton: ImageView? = null
    private var changeText: TextView? = null
    private var cameraLayout: LinearLayout? = null
    private var endButton: ImageView? = null

    private var bigVideoLayout: LinearLayout? = null
    private var bigHeadImage: ImageView? = null
    private var bigHeadText: TextView? = null
    private var bigUserNameText: TextView? = null
    private var smallVideoView: MoveView? = null
    private var smallImage: ImageView? = null
    private var smallImageLayout: FrameLayout? = null
    private var smallText: TextView? = null

    private var bigVideoView: TXCloudVideoView? = null
    private var smallVideoRender: TXCloudVideoView? = null

    /**
     * An empty string means no remote user is chosen yet; setDefaultUserId only fills it while it
     * is empty, and clearCurrentUser empties it again.
     */
    private var currentUserId = ""

    init {
        this.context = context
        this.userName = userName
        this.headUrl = headUrl
        this.listener = listener
        this.stateHandler = stateHandler
        switchCameraButton = view?.findViewById(R.id.img_av_chat_switch_camera)
        micCheckBox = view?.findViewById(R.id.check_av_video_mic)
        cameraCheckBox = view?.findViewById(R.id.check_av_video_camera)
        speakerCheckBox = view?.findViewById(R.id.check_av_video_speaker)
        changeButton = view?.findViewById(R.id.img_av_chat_change)
        changeText = view?.findViewById(R.id.tv_av_chat_change)
        cameraLayout = view?.findViewById(R.id.layout_camera)
        endButton = view?.findViewById(R.id.btn_av_video_end)

        bigVideoLayout = view?.findViewById(R.id.lay_video_big_view)
        bigHeadImage = view?.findViewById(R.id.img_big_head)
        bigHeadText = view?.findViewById(R.id.tv_big_head)
        bigUserNameText = view?.findViewById(R.id.tv_big_user_name)
        smallVideoView = view?.findViewById(R.id.lay_video_small)
        smallImage = view?.findViewById(R.id.im_video_small_view)
        smallImageLayout = view?.findViewById(R.id.layout_im_video_small_view)
        smallText = view?.findViewById(R.id.tv_video_small_view)
        bigVideoView = view?.findViewById(R.id.video_big_view)
        smallVideoRender = view?.findViewById(R.id.video_small_view)

        smallVideoRender?.visibility = View.INVISIBLE
        bigVideoView?.visibility = View.VISIBLE
        cameraLayout?.visibility = View.VISIBLE
        changeText?.text = context?.getString(R.string.av_chat_change_audio)
        micCheckBox?.setOnCheckedChangeListener(this)
        cameraCheckBox?.setOnCheckedChangeListener(this)
        speakerCheckBox?.setOnCheckedChangeListener(this)

        changeButton?.setOnClickListener(this)
        endButton?.setOnClickListener(this)
        smallVideoView?.setOnClickListener(this)
        switchCameraButton?.setOnClickListener(this)
        this.syncCheckStates()

        // The local video is shown only if the camera was enabled before this panel was built.
        CallState.instance.isVideoWaitingShown = CallState.instance.isCameraEnabled
        // With a known user, the first id becomes the current one and the remote video slot is set
        // up for it; with none, isAudioWaitingShown is cleared so the peer avatar is shown instead
        // of binding a remote view to an empty id.
        if (CallState.userIds.size > 0) {
            currentUserId = CallState.userIds.get(0)
            this.switchVideoLayout(currentUserId, false)
        } else {
            CallState.instance.isAudioWaitingShown = false
            this.switchVideoLayout(currentUserId, false)
        }
    }

    /**
     * With forceSwap, the running previews are stopped first; then after 300 ms the local preview
     * starts, and after another 200 ms the remote preview and the avatar or video visibility are
     * applied. Each delay emits off the main thread, so the observeOn after it brings the view
     * work back to the main thread.
     */
    private fun switchVideoLayout(userId: String, forceSwap: Boolean) {
        // For example, a tap on the small view flips isShowFloat and passes forceSwap true, so
        // both previews are stopped and rebound with local and remote swapped between the two
        // surfaces.
        if (CallState.instance.isShowFloat) {
            // Floating mode: local preview in the small view, remote user in the big view
            Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(VideoStartFunction(forceSwap, userId)).delay(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .map<Unit> {
                        // The front or back choice is whether callStatus equals 0, read when this
                        // step runs rather than when the chain was built.
                        val isFront = CallState.instance.callStatus == 0
                        TencentAVChatManager.startLocalPreview2(isFront, smallVideoRender!!)
                    }.subscribeOn(Schedulers.io()).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).map<Unit> {
                        // The remote video is shown only while isAudioWaitingShown is set;
                        // otherwise the big slot keeps the peer avatar and no remote preview
                        // starts.
                        if (CallState.instance.isAudioWaitingShown) {
                            bigVideoLayout?.visibility = View.GONE
                            bigVideoView?.visibility = View.VISIBLE
                            TencentAVChatManager.startRemotePreview(userId, bigVideoView!!)
                        } else {
                            bigVideoLayout?.visibility = View.VISIBLE
                            bigVideoView?.visibility = View.GONE
                            loadPeerAvatar(bigHeadImage, bigHeadText)
                        }
                        // Only visibility changes here; the local preview was already started on
                        // the small surface by the previous step.
                        if (CallState.instance.isVideoWaitingShown) {
                            smallImageLayout?.visibility = View.GONE
                            smallVideoRender?.visibility = View.VISIBLE
                        } else {
                            smallImageLayout?.visibility = View.VISIBLE
                            smallVideoRender?.visibility = View.GONE
                            loadSelfAvatar(smallImage, smallText)
                        }
                    }.subscribe()
        } else {
            // Normal mode: local preview in the big view, remote user in the small view
            Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(VideoStartDelayFunction(forceSwap, userId)).subscribeOn(Schedulers.io()).delay(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).map<Unit> {
                        val isFront = CallState.instance.callStatus == 0
                        TencentAVChatManager.startLocalPreview2(isFront, bigVideoView!!)
                    }.subscribeOn(Schedulers.io()).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .map<Unit> {
                        if (CallState.instance.isAudioWaitingShown) {
                            smallImageLayout?.visibility = View.GONE
                            smallVideoRender?.visibility = View.VISIBLE
                            TencentAVChatManager.startRemotePreview(userId, smallVideoRender!!)
                        } else {
                            smallImageLayout?.visibility = View.VISIBLE
                            smallVideoRender?.visibility = View.GONE
                            loadPeerAvatar(smallImage, smallText)
                        }
                        if (CallState.instance.isVideoWaitingShown) {
                            bigVideoLayout?.visibility = View.GONE
                            bigVideoView?.visibility = View.VISIBLE
                        } else {
                            bigVideoLayout?.visibility = View.VISIBLE
                            bigVideoView?.visibility = View.GONE
                            loadSelfAvatar(bigHeadImage, bigHeadText)
                        }
                    }.subscribe()
        }
    }

    /**
     * Loads nothing unless MucSdk.uid() is non-empty and both views exist, so the views keep
     * whatever they showed before.
     */
    private fun loadSelfAvatar(headImage: ImageView?, userName: TextView?) {
        val profileId = MucSdk.uid()
        if (!profileId.isNullOrEmpty() && headImage != null && userName != null) {
            AVChatSDK.getContext().loadProfilePicture(context, headImage, userName, MucSdk.uid())
        }
    }

    /**
     * Uses the headUrl given to the constructor; a null or empty value leaves the views as they
     * are.
     */
    private fun loadPeerAvatar(headImage: ImageView?, userName: TextView?) {
        if (!headUrl.isNullOrEmpty() && headImage != null && userName != null) {
            AVChatSDK.getContext().loadProfilePicture(context, headImage, userName, headUrl)
        }
    }

    /**
     * Runs once from init after the listeners are attached, so each isChecked assignment that
     * changes a box also goes through onCheckedChanged.
     */
    private fun syncCheckStates() {
        val isSpeaker = CallState.instance.isFrontCamera
        TencentAVChatManager.setSpeakerOn(isSpeaker)

        val isMute = stateHandler?.isMicOn() ?: true
        val isCameraOn = stateHandler?.isSpeakerOn() ?: false

        speakerCheckBox?.isChecked = isSpeaker
        // Set after isChecked so a true stored by that listener call is cleared again; the toast
        // branch then reads false until a later change stores true.
        speakerCheckBox?.tag = false

        micCheckBox?.isChecked = isCameraOn
        cameraCheckBox?.isChecked = !isMute
        cameraCheckBox?.tag = false
    }

    /**
     * currentUserId is set before the camera box is checked because that check, when it changes
     * the box, calls switchVideoLayout with currentUserId from onCheckedChanged.
     */
    fun startVideoChat(toSDKID: String) {
        currentUserId = toSDKID
        TencentAVChatManager.muteLocalVideo2(false)
        CallState.instance.isAudioWaitingShown = true
        CallState.instance.isVideoWaitingShown = false
        CallState.instance.isCameraEnabled = false
        // This shows the remote video in its slot and the own avatar, then the final
        // switchVideoLayout stops and restarts both previews.
        cameraCheckBox?.isChecked = true
        this.switchVideoLayout(toSDKID, true)
    }

    /**
     * The reverse of startVideoChat: the local video is shown and the peer avatar replaces the
     * remote video, with both previews restarted.
     */
    fun resumeChat(toSDKID: String) {
        CallState.instance.isCameraEnabled = true
        currentUserId = toSDKID
        CallState.instance.isAudioWaitingShown = false
        CallState.instance.isVideoWaitingShown = true
        this.switchVideoLayout(toSDKID, true)
    }

    /**
     * Each branch applies the new state to the call engine first, then toasts only when the box's
     * tag is already true, and finally marks the tag true for the next change.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == micCheckBox) {
            TencentAVChatManager.muteLocalAudio2(!isChecked)
            stateHandler?.setSpeakerOn(isChecked)
            // The toast is only shown for changes after the initial state was applied
            if ((buttonView?.tag as? Boolean) ?: false) {
                AVChatUtils.showMuteToast(context, isChecked)
            }
            buttonView?.tag = true
        } else if (buttonView == cameraCheckBox) {
            TencentAVChatManager.muteLocalVideo2(!isChecked)
            // Unchecking the camera hides the local video and shows the own avatar; the relayout
            // keeps the previews running because forceSwap is false.
            CallState.instance.isVideoWaitingShown = !isChecked
            switchVideoLayout(currentUserId, false)

            stateHandler?.setMicOn(!isChecked)
            if ((buttonView?.tag as? Boolean) ?: false) {
                AVChatUtils.showCameraToast(context, !isChecked)
            }
            buttonView?.tag = true
        } else if (buttonView == speakerCheckBox) {
            TencentAVChatManager.setSpeakerOn(isChecked)
            if ((buttonView?.tag as? Boolean) ?: false) {
                AVChatUtils.showSpeakerToast(context, isChecked)
            }
            buttonView?.tag = true
        }
    }

    /**
     * ClickThrottle is checked before any branch, so a throttled tap does nothing at all,
     * including a tap on the end button.
     */
    override fun onClick(v: View?) {
        if (ClickThrottle.isThrottled(context))
            return

        if (v == switchCameraButton) {
            TencentAVChatManager.toggleCamera()
        } else if (v == changeButton) {
            // A null headUrl or userName is passed as an empty string; the target state is
            // CREATE_AUDIO_CONNECT when the current state is CREATE_VIDEO_CONNECT and
            // RECEIVE_AUDIO_CONNECT for any other state.
            listener?.onStateTransition(headUrl ?: "", userName
                    ?: "", TencentAVChatManager.singleUiState, if (ChatUIState.CREATE_VIDEO_CONNECT == TencentAVChatManager.singleUiState) ChatUIState.CREATE_AUDIO_CONNECT else ChatUIState.RECEIVE_AUDIO_CONNECT)
        } else if (v == endButton) {
            // The exit is reported only when the context is an AVBaseActivity; from any other
            // context the tap has no effect.
            if (context != null && context is AVBaseActivity) {
                listener?.onStateExit(headUrl ?: "", userName ?: "", TencentAVChatManager.singleUiState)
            }
        } else if (v == smallVideoView) {
            // forceSwap is true so the old previews stop before being rebound to the opposite
            // surfaces.
            CallState.instance.isShowFloat = !CallState.instance.isShowFloat
            this.switchVideoLayout(currentUserId, true)
        }
    }

    // Stops the current previews before the views are re-attached
    internal class VideoStartFunction(private val forceSwap: Boolean, private val userId: String) : Function<Int, Unit> {

        /**
         * Runs as the first map of the floating branch; without forceSwap it does nothing and the
         * later steps rebind the previews that are already running.
         */
        @Throws(Exception::class)
        override fun apply(t: Int) {
            if (forceSwap) {
                TencentAVChatManager.stopLocalVideoPreview()
                TencentAVChatManager.stopRemoteVideo(userId)
            }
        }
    }

    internal class VideoStartDelayFunction(private val forceSwap: Boolean, private val userId: String) : Function<Int, Unit> {
        @Throws(Exception::class)
        override fun apply(t: Int) {
            if (forceSwap) {
                TencentAVChatManager.stopLocalVideoPreview()
                TencentAVChatManager.stopRemoteVideo(userId)
            }
        }
    }

    /**
     * The first user id wins: from empty, setDefaultUserId("u1") stores u1 and a later
     * setDefaultUserId("u2") leaves u1 in place.
     */
    fun setDefaultUserId(userId: String) {
        if (currentUserId.length > 0) {
            return
        }
        currentUserId = userId
    }

    /**
     * Leaves floating mode and starts the local preview in the big view straight away, without the
     * delayed steps of switchVideoLayout.
     */
    fun clearCurrentUser(userId: String) {
        currentUserId = ""
        CallState.instance.isShowFloat = false
        TencentAVChatManager.startLocalPreview2(CallState.instance.callStatus == 0, bigVideoView!!)
    }

    /**
     * Shows the remote video for this user without stopping the running previews first, because
     * forceSwap is false.
     */
    fun startVideoFor(userId: String) {
        currentUserId = userId
        CallState.instance.isAudioWaitingShown = true
        this.switchVideoLayout(userId, false)
    }

    /**
     * Switches the remote slot back to the peer avatar but leaves currentUserId unchanged.
     */
    fun showVideoFor(userID: String) {
        CallState.instance.isAudioWaitingShown = false
        this.switchVideoLayout(userID, false)
    }
}
