/*
 * Runs the waiting screen for an outgoing video call. Construction binds the views from the given
 * layout, shows the big local preview and hides the small one, loads the callee's avatar and name,
 * and starts the camera preview. Taps on the cancel and switch-to-audio areas pass through a click
 * throttle. They are then reported to the ChatStateListener together with the single-call UI state
 * read from TencentAVChatManager at tap time.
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
import com.drarezo.util.ToastUtils
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.tencent.rtmp.ui.TXCloudVideoView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.call.state.CallState
import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import app.avchat.videoui.CallControls
import app.profile.callmap.full.ClickThrottle

class VideoWaitingCtrl constructor(context: Context?, view: View?, userId: String?, groupId: String?, listener: ChatStateListener?,
                                   controls: CallControls?) : CallViewHolder(), View.OnClickListener {
    var context: Context? = null
    var avatarImage: ImageView? = null
    var headText: TextView? = null
    var userNameView: TextView? = null
    var waitingTipsView: TextView? = null
    var cancelLayout: LinearLayout? = null
    var transformLayout: LinearLayout? = null
    var transformTipsView: TextView? = null
    var userId: String? = null
    var groupId: String? = null
    var listener: ChatStateListener? = null

    // 显示本地摄像头的TXCloudVideoView
    var bigVideoView: TXCloudVideoView? = null

    var smallVideoView: TXCloudVideoView?=null

    /**
     * 界面初始化
     */
    private fun initVideoView() {
        // The first argument is true only when CallState.instance.callStatus equals 0.
        // bigVideoView!! throws if the view was null or had no video_big_view.
        TencentAVChatManager.instance.startLocalPreview2(CallState.instance.callStatus == 0, bigVideoView!!)
    }

    /**
     * 根据userId加载用户信息
     *
     * @param context
     */
    private fun loadUserInfo(context: Context?) {
        // Only an AVBaseActivity can load the picture and supply baseAppKey. With any other
        // context, or an empty userId, the avatar and name stay unset.
        if (context is AVBaseActivity) {
            //加载头像
            if (!userId.isNullOrEmpty()) {
                context.loadProfilePicture(this.context, avatarImage, headText, userId)
                // The lookup runs on the io scheduler, and its result is delivered on the main
                // thread, so the text views are updated on the UI thread.
                Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.min(), userId!!, context.baseAppKey)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : OrgObserver<OrganizationUser?>(context) {
                            public override fun onSuccess(result: OrganizationUser?) {
                                userNameView?.text = AVChatUtils.instance.getDisplayName(result)
                            }

                            public override fun onFailed(e: Throwable?) {
                                // When the lookup fails, the raw userId is shown in place of a
                                // display name.
                                userNameView?.text = userId ?: ""
                            }
                        })
            }
        }
    }

    override fun onClick(v: View?) {
        // A throttled tap is dropped before either branch runs.
        if (ClickThrottle.instance.isThrottled(this.context)) {
            return
        }
        // Views are compared with the bound fields, so taps on any other view do nothing.
        if (v == transformLayout) {
            //转为语音聊天
            listener?.onStateTransition(this.userId
                    ?: "", this.groupId ?: "", TencentAVChatManager.instance.singleUiState, ChatUIState.CREATE_AUDIO_NOT_CONNECT)
        } else if (v == cancelLayout) {
            //取消拨打
            if (context is AVBaseActivity) {
                // A cancel passes the current UI state to onStateRefresh, with null ids sent as
                // empty strings, and then shows a toast. Both happen only when the context is an
                // AVBaseActivity.
                listener?.onStateRefresh(userId ?: "", groupId
                        ?: "", TencentAVChatManager.instance.singleUiState)
                ToastUtils.showShort(context!!, R.string.av_chat_cancel_call)
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order. This block must stay
     * below the field declarations, or their null initializers would overwrite what it assigns.
     */
    init {
        this.context = context
        this.userId = userId
        this.listener = listener
        this.groupId = groupId
        attachStateHandler(controls)
        avatarImage = view?.findViewById(R.id.img_av_audio_head)
        headText = view?.findViewById(R.id.tv_av_audio_head)
        userNameView = view?.findViewById(R.id.tv_av_user_name)
        waitingTipsView = view?.findViewById(R.id.tv_av_audio_chat_waiting_tips)
        cancelLayout = view?.findViewById(R.id.lay_av_video_waiting_cancel)
        transformLayout = view?.findViewById(R.id.lay_av_video_waiting_transform)
        transformTipsView = view?.findViewById(R.id.tv_video_waiting_transform_tips)
        bigVideoView = view?.findViewById(R.id.video_big_view)
        smallVideoView = view?.findViewById(R.id.video_small_view)
        smallVideoView?.setVisibility(View.GONE)
        bigVideoView?.setVisibility(View.VISIBLE)
        // Any of these calls is skipped when its view is absent from the layout.
        waitingTipsView?.setText(context?.getString(R.string.av_chat_waiting_audio_message))
        transformTipsView?.setText(if(context!=null) context?.getString(R.string.av_chat_change_audio) else null)
        loadUserInfo(context)
        // The preview starts only after bigVideoView has been bound from the layout.
        initVideoView()
        // Click listeners are attached only after the fields that onClick reads have been
        // assigned.
        cancelLayout?.setOnClickListener(this)
        transformLayout?.setOnClickListener(this)
    }
}
