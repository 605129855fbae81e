/*
 * Binds the screen for answering an incoming audio call. The constructor stores the peer id, scene
 * id, listener and CallControls, then finds its views in the given layout and sets the tip texts.
 * It then starts loading the peer's avatar and name and registers itself as click listener on
 * three layouts. Taps go through onClick, which drops throttled taps and then sends one
 * ChatStateListener callback. That callback carries either the current
 * TencentAVChatManager.singleUiState or a target ChatUIState. A null context, view or id is
 * tolerated: missing views are skipped by safe calls, and null ids become empty strings in
 * callbacks.
 */
package com.drarezo.avchat.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.utils.AVChatUtils
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.avchat.videoui.CallControls
import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import app.profile.callmap.full.ClickThrottle

class AudioAnswerCtrl(context: Context?, view: View?, userId: String?, sceneId: String?, callback: ChatStateListener?, callControls: CallControls?) : CallViewHolder(), View.OnClickListener {

    /**
     * Public, unlike the other views; loadUserInfo passes both to loadProfilePicture.
     */
    var avatarView: ImageView? = null
    var headTextView: TextView? = null
    private var userNameView: TextView? = null
    private var waitingTipsView: TextView? = null
    private var context: Context? = null

    private var refuseLayout: LinearLayout? = null
    private var receiveLayout: LinearLayout? = null
    private var waitChangeVideoLayout: LinearLayout? = null
    private var transformTipsView: TextView? = null

    private var userId: String? = null
    private var sceneId: String? = null
    private var callback: ChatStateListener? = null

    init {
        this.context = context
        this.sceneId = sceneId
        this.callback = callback
        this.userId = userId
        // CallControls is kept in the inherited stateHandler field.
        this.stateHandler = callControls

        avatarView = view?.findViewById(R.id.img_av_audio_head)
        headTextView = view?.findViewById(R.id.tv_av_audio_head)
        userNameView = view?.findViewById(R.id.tv_av_user_name)

        waitingTipsView = view?.findViewById(R.id.tv_av_audio_chat_waiting_tips)
        refuseLayout = view?.findViewById(R.id.lay_av_audio_refuse)
        receiveLayout = view?.findViewById(R.id.lay_av_audio_receive)
        waitChangeVideoLayout = view?.findViewById(R.id.lay_av_audio_wait_change_video)

        transformTipsView = view?.findViewById(R.id.tv_single_receive_transform_tips)
        // With a null context, both tip texts are set to null.
        transformTipsView?.text = this.context?.getString(R.string.av_chat_change_video_receive)
        waitingTipsView?.text = this.context?.getString(R.string.av_chat_waiting_team_audio_message)
        // Runs after the fields and views above are assigned, because it reads userId and writes
        // into avatarView, headTextView and userNameView.
        loadUserInfo(this.context)

        // Listeners are attached last; onClick tells the three layouts apart by comparing the
        // tapped view with each field.
        refuseLayout?.setOnClickListener(this)
        receiveLayout?.setOnClickListener(this)
        waitChangeVideoLayout?.setOnClickListener(this)
    }


    /**
     * Does nothing unless the context is an AVBaseActivity and userId is non-empty. The profile
     * picture is requested directly. The user record is fetched on the io scheduler and delivered
     * on the main thread, so both name updates run on the UI thread.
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
                                // On failure, the name falls back to the raw userId.
                                userNameView?.text = userId ?: ""
                            }
                        })

            }
        }
    }


    override fun onClick(v: View?) {
        if (ClickThrottle.isThrottled(context))
            return

        if (v == waitChangeVideoLayout) {
            // Switches from the current singleUiState to RECEIVE_VIDEO_CONNECT; unlike the other
            // two branches, this one does not require an AVBaseActivity context.
            callback?.onStateSwitch(userId ?: "", sceneId ?: "", TencentAVChatManager.singleUiState, ChatUIState.RECEIVE_VIDEO_CONNECT)
        } else if (v == refuseLayout) {
            if (context is AVBaseActivity) {
                // Refusing reports the current singleUiState through onStateUpdate.
                callback?.onStateUpdate(userId ?: "", sceneId ?: "", TencentAVChatManager.singleUiState)
            }
        } else if (v == receiveLayout) {
            if (context is AVBaseActivity) {
                // Answering enters RECEIVE_AUDIO_CONNECT through onStateEnter.
                callback?.onStateEnter(userId ?: "", sceneId ?: "", ChatUIState.RECEIVE_AUDIO_CONNECT)
            }
        }
    }

}
