/*
 * Shows the answer screen for an incoming single video call: it binds the screen's views, starts a
 * local camera preview in the large video view, loads the caller's picture and name, and turns the
 * three buttons into state changes on the ChatStateListener. All of this runs from the
 * constructor, so rootView must already hold the layout. Button taps pass through a click throttle
 * and send the stored ids, or empty strings when they are null.
 */
package com.drarezo.avchat.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.avchat.videoui.CallControls
import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import app.call.state.CallState
import app.profile.callmap.full.ClickThrottle
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.utils.AVChatUtils
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.tencent.rtmp.ui.TXCloudVideoView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Constructor values are copied into nullable fields, and handler becomes the inherited
 * stateHandler.
 */
class VideoAnswerCtrl(context: Context?,
                      rootView: View?,
                      uid: String?,
                      roomId: String?,
                      listener: ChatStateListener?,
                      handler: CallControls?) : CallViewHolder(), View.OnClickListener {

    private var context: Context? = null
    private var listener: ChatStateListener? = null
    private var userId: String? = null
    private var roomId: String? = null
    private var headImage: ImageView? = null
    private var headName: TextView? = null
    private var nameView: TextView? = null
    private var waitingTipsView: TextView? = null
    private var refuseLayout: LinearLayout? = null
    private var receiveLayout: LinearLayout? = null
    private var receiveImage: ImageView? = null
    private var waitChangeVideoLayout: LinearLayout? = null
    private var transformTipsView: TextView? = null
    private var bigVideoView: TXCloudVideoView? = null

    /**
     * Views are looked up first because loadCallerInfo and setupVideoView write into them; click
     * listeners are attached last.
     */
    init {
        this.context = context
        this.roomId = roomId
        this.userId = uid
        this.listener = listener
        this.stateHandler = handler
        headImage = rootView?.findViewById(R.id.img_av_audio_head)
        headName = rootView?.findViewById(R.id.tv_av_audio_head)
        nameView = rootView?.findViewById(R.id.tv_av_user_name)
        waitingTipsView = rootView?.findViewById(R.id.tv_av_audio_chat_waiting_tips)
        refuseLayout = rootView?.findViewById(R.id.lay_av_audio_refuse)
        receiveLayout = rootView?.findViewById(R.id.lay_av_audio_receive)
        receiveImage = rootView?.findViewById(R.id.im_av_receive_img)
        waitChangeVideoLayout = rootView?.findViewById(R.id.lay_av_audio_wait_change_video)
        transformTipsView = rootView?.findViewById(R.id.tv_single_receive_transform_tips)
        transformTipsView?.text = context?.getString(R.string.av_chat_change_audio_receive)
        bigVideoView = rootView?.findViewById(R.id.video_answer_big_view)

        receiveImage?.setImageDrawable(this.context?.getDrawable(R.drawable.av_chat_video_float_receive))
        waitingTipsView?.text = context?.getString(R.string.av_chat_waiting_team_video_message)
        loadCallerInfo(context)
        setupVideoView()
        refuseLayout?.setOnClickListener(this)
        receiveLayout?.setOnClickListener(this)
        waitChangeVideoLayout?.setOnClickListener(this)
    }

    /**
     * A callStatus of 0 counts as the caller side; bigVideoView must exist in rootView, or the
     * non-null assertion throws.
     */
    private fun setupVideoView() {
        val isCaller = CallState.instance.callStatus == 0
        TencentAVChatManager.startLocalPreview2(isCaller, bigVideoView!!)
    }

    /**
     * Only an AVBaseActivity context loads anything, and an empty userId returns from the whole
     * method before any request. When the lookup fails, the name view falls back to the raw
     * userId.
     */
    private fun loadCallerInfo(context: Context?) {
        if (context is AVBaseActivity) {
            userId?.let { uid ->
                if (uid.isNullOrEmpty()) {
                    return
                }
                context.loadProfilePicture(this.context, headImage, headName, uid)

                Organization.getInstance(context)
                    .getUser(OrgRequestHeaderBuilder.min(), uid, context.getBaseAppKey())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : OrgObserver<OrganizationUser>(context) {
                        override fun onFailed(throwable: Throwable?) {
                            nameView?.text = userId ?: ""
                        }

                        override fun onSuccess(result: OrganizationUser?) {
                            nameView?.text = AVChatUtils.instance.getDisplayName(result)
                        }
                    })
            }
        }
    }

    /**
     * Throttled taps are dropped before any branch runs. Refusing reports the current
     * singleUiState through onStateUpdate, and accepting enters RECEIVE_VIDEO_CONNECT; both fire
     * only when context is an AVBaseActivity, while the audio switch does not check the context.
     */
    override fun onClick(v: View?) {
        if (ClickThrottle.isThrottled(context)) {
            return
        }
        if (v == waitChangeVideoLayout) {  //change to audio in
            listener?.onStateSwitch(userId ?: "", roomId ?: "", TencentAVChatManager.singleUiState,
                ChatUIState.RECEIVE_AUDIO_CONNECT)
        } else if (v == refuseLayout) {  //hangup
            if (context is AVBaseActivity) {
                listener?.onStateUpdate(userId ?: "", roomId
                ?: "", TencentAVChatManager.singleUiState)
            }
        } else if (v == receiveLayout) { //change to video in
            if (context is AVBaseActivity) {
                listener?.onStateEnter(userId ?: "", roomId ?: "", ChatUIState.RECEIVE_VIDEO_CONNECT)
            }
        }
    }


}
