/*
 * Binds the in-call audio screen with mute, speaker, camera, switch-to-video and end controls. The
 * constructor stores ids, listener and CallControls, finds the views and hides the waiting tip and
 * camera row. It then seeds the mic and speaker boxes, loads the peer's avatar and name, and
 * registers its listeners. Box changes reach onCheckedChanged, which drives TencentAVChatManager
 * and updates stateHandler or CallState. Taps reach onClick, which drops throttled taps and taps
 * on a finishing activity, then reports a transition to video or an exit through
 * ChatStateListener. Each box's tag holds a Boolean that decides whether a change shows a toast.
 */
package com.drarezo.avchat.ui

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.utils.AVChatUtils
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.call.state.CallState
import app.avchat.videoui.CallControls
import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import app.profile.callmap.full.ClickThrottle

class AudioInChatCtrl(context: Context?, view: View?, userId: String?, sceneId: String?, callback: ChatStateListener?, callControls: CallControls?) : CallViewHolder(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    var avatarView: ImageView? = null
    var headTextView: TextView? = null
    private var userNameView: TextView? = null
    private var waitingTipsView: TextView? = null

    private var cameraLayout: LinearLayout? = null
    private var cameraCheckBox: CheckBox? = null
    private var micCheckBox: CheckBox? = null
    private var speakerCheckBox: CheckBox? = null
    private var changeImageView: ImageView? = null
    private var changeTextView: TextView? = null
    private var endView: ImageView? = null
    private var context: Context? = null

    private var userId: String? = null
    private var sceneId: String? = null
    private var callback: ChatStateListener? = null

    init {
        this.context = context
        this.sceneId = sceneId
        this.userId = userId
        this.callback = callback
        this.stateHandler = callControls

        avatarView = view?.findViewById(R.id.img_av_audio_head)
        headTextView = view?.findViewById(R.id.tv_av_audio_head)
        userNameView = view?.findViewById(R.id.tv_av_user_name)
        waitingTipsView = view?.findViewById(R.id.tv_av_audio_chat_waiting_tips)

        micCheckBox = view?.findViewById(R.id.check_av_video_mic)
        cameraCheckBox = view?.findViewById(R.id.check_av_video_camera)
        speakerCheckBox = view?.findViewById(R.id.check_av_video_speaker)

        changeImageView = view?.findViewById(R.id.img_av_chat_change)
        changeTextView = view?.findViewById(R.id.tv_av_chat_change)
        cameraLayout = view?.findViewById(R.id.layout_camera)
        endView = view?.findViewById(R.id.btn_av_video_end)

        // The waiting tip and the camera row start hidden on this screen.
        waitingTipsView?.visibility = View.GONE
        cameraLayout?.visibility = View.GONE
        changeTextView?.text = this.context?.getString(R.string.av_chat_change_video)

        // Seeded from stateHandler.isSpeakerOn(), or false when stateHandler is null. This happens
        // before the mic listener is attached, so this assignment triggers no callback.
        micCheckBox?.isChecked = stateHandler?.isSpeakerOn() ?: false
        micCheckBox?.tag = false
        loadUserInfo(this.context)

        micCheckBox?.setOnCheckedChangeListener(this)
        cameraCheckBox?.setOnCheckedChangeListener(this)
        speakerCheckBox?.setOnCheckedChangeListener(this)
        changeImageView?.setOnClickListener(this)
        endView?.setOnClickListener(this)

        // The speaker state is read from CallState's isScreenShare flag and applied to
        // TencentAVChatManager before the box is updated.
        val isSpeakerOn = CallState.instance.isScreenShare
        TencentAVChatManager.setSpeakerOn(isSpeakerOn)
        // Runs after the listener is attached, so if it changes the checked state,
        // onCheckedChanged fires while the tag is still null. That call repeats setSpeakerOn,
        // writes isScreenShare, updates the ring mode, shows no toast and sets the tag to true.
        // The next line resets the tag to false, so the first user toggle also shows no toast.
        speakerCheckBox?.isChecked = isSpeakerOn
        speakerCheckBox?.tag = false
    }

    /**
     * Skipped unless the context is an AVBaseActivity and userId is non-empty. The user record is
     * fetched on the io scheduler and applied on the main thread, falling back to the raw userId
     * on failure.
     */
    private fun loadUserInfo(b: Context?) {
        if (b is AVBaseActivity) {
            if (!userId.isNullOrEmpty()) {
                b.loadProfilePicture(context, avatarView, headTextView, userId)
                Organization.getInstance(b)
                        .getUser(OrgRequestHeaderBuilder.min(), userId!!, b.baseAppKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : OrgObserver<OrganizationUser>(b) {
                            override fun onSuccess(result: OrganizationUser?) {
                                userNameView?.text = AVChatUtils.getDisplayName(result)
                            }

                            override fun onFailed(throwable: Throwable?) {
                                userNameView?.text = userId ?: ""
                            }
                        })

            }
        }
    }

    /**
     * Dispatches by comparing the changed button with each checkbox field.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == micCheckBox) {
            // Checked means unmuted: the manager receives the inverse, so checking the box passes
            // false.
            TencentAVChatManager.muteLocalAudio2(!isChecked)
            stateHandler?.setSpeakerOn(isChecked)
            // the tag is not true before the first change, so that change shows no toast
            if (buttonView?.tag as? Boolean == true) {
                AVChatUtils.showMuteToast(context, isChecked)
            }
            buttonView?.tag = true
        } else if (buttonView == cameraCheckBox) {
            // Ignores isChecked; every change of this box calls toggleCamera once.
            TencentAVChatManager.toggleCamera()
        } else if (buttonView == speakerCheckBox) {
            TencentAVChatManager.setSpeakerOn(isChecked)
            // Stores the choice back in CallState.isScreenShare, the same flag the constructor
            // reads.
            CallState.instance.isScreenShare = isChecked
            // context must be non-null here; the !! throws otherwise.
            AVChatSoundPlayer.getInstance(context!!).updateRingMode()
            if (buttonView?.tag as? Boolean == true) {
                AVChatUtils.showSpeakerToast(context, isChecked)
            }
            buttonView?.tag = true
        }
    }

    override fun onClick(v: View?) {
        // Timestamps are logged before and after the throttle check.
        Log.d("avchat", "点击前：" + System.currentTimeMillis())
        if (ClickThrottle.isThrottled(context))
            return
        Log.d("avchat", "点击后：" + System.currentTimeMillis())
        // Taps are ignored while the hosting activity is finishing.
        if (context is AVBaseActivity) {
            val basectx = context as AVBaseActivity
            if (basectx.isFinishing)
                return
        }
        Log.d("avchat", "是否finishing：false")
        if (v == changeImageView) {
            // The camera is marked enabled before the transition callback. The target follows the
            // current state by identity: CREATE_AUDIO_CONNECT goes to CREATE_VIDEO_CONNECT, and
            // any other state, such as RECEIVE_AUDIO_CONNECT, goes to RECEIVE_VIDEO_CONNECT.
            CallState.instance.isCameraEnabled = true
            callback?.onStateTransition(userId
                    ?: "", sceneId ?: "", TencentAVChatManager.singleUiState,
                    if (ChatUIState.CREATE_AUDIO_CONNECT === TencentAVChatManager.singleUiState)
                        ChatUIState.CREATE_VIDEO_CONNECT else ChatUIState.RECEIVE_VIDEO_CONNECT)
        } else if (v == endView) {
            if (context is AVBaseActivity) {
                // Ending reports the current singleUiState through onStateExit; null ids are sent
                // as empty strings.
                callback?.onStateExit(userId ?: "", sceneId ?: "", TencentAVChatManager.singleUiState)
            }
        }
    }

}
