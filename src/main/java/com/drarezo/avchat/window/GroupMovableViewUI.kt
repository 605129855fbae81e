/*
 * Draws and refreshes a floating mini-window for an ongoing group audio or video call, and reopens
 * the full call screen when the window is tapped. The root view is inflated once in the
 * constructor and reused; each call to bind stores the newest AVFloatWindowBean, attaches the view
 * to FloatingWindowHelper if it is missing, registers this object as its click listener, and
 * rebuilds the visible state from CallState and TencentAVChatManager. updateTime only rewrites the
 * duration label, and it chooses the audio or video label from the bean stored by the last bind.
 * release detaches both the listener and the view.
 */
package com.drarezo.avchat.window

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.avchat.floating.UserProfileCache
import app.call.state.CallState
import com.airbnb.lottie.LottieAnimationView
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVChatAudioGroupActivity
import com.drarezo.avchat.activity.AVChatVideoGroupActivity
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult.RoomMember
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ToastUtils
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Acts as the click listener of the FloatingWindowHelper it is given, so the same helper must be
 * used for adding, listening and removing.
 */
class GroupMovableViewUI(
    private var context: Context,
    rootViewId: Int,
    floatingWindowHelper: FloatingWindowHelper,
    floatWindowBean: AVFloatWindowBean?
) : UserProfileCache(), FloatingWindowHelper.ClickListener {
    /**
     * 群通话多人-弹窗视图
     */
   private var rootView = LayoutInflater.from(context).inflate(rootViewId,null,false)

    /**
     * Holds the bean seen by the latest successful bind; the click handler and updateTime read it,
     * so they reflect whatever bind stored last.
     */
    private var floatWindowBean: AVFloatWindowBean? = null

     private var floatWindowHelper: FloatingWindowHelper? = null

    private var hostMember: RoomMember? = null


    /**
     * Copies the constructor arguments into the nullable fields that the rest of the class reads.
     */
    init {
        this.floatWindowHelper = floatingWindowHelper
        this.floatWindowBean = floatWindowBean
    }

    /**
     * 释放弹窗
     */
    fun release() {

        // Unregisters before removing the view, so the helper drops both this listener and the
        // view.
        floatWindowHelper?.removeClickListener(this)
        floatWindowHelper?.removeView(rootView)
    }

    /**
     * 绑定数据到浮动窗口
     */
    fun bind(floatWindowBean: AVFloatWindowBean?) {
        // A null bean leaves the previous bean and the current window untouched.
        if (floatWindowBean == null) {
            return
        }
        this.floatWindowBean = floatWindowBean
        // The host is looked up only once, as the last group member with userType 1; with userType
        // values [0, 1, 1] the third member is chosen, and later binds keep that choice.
        if (hostMember == null) { //获取群通话时的主持人信息
            hostMember =  this.floatWindowBean?.groupMember?.lastOrNull { member ->
                member.userType == 1
            }
        }


        // The containsView check stops the same root view from being added to the helper twice
        // when bind runs again.
        if (floatWindowHelper?.containsView(rootView) != true) {
            floatWindowHelper?.addMovableView(rootView)
        }
        // The listener is registered on every bind, even when the view was already attached.
        floatWindowHelper?.addClickListener(this)

        //------------------------------------------------------------------------------------------
        //语音通话ui初始化
        val tvAudioNoticeTime = rootView.findViewById<TextView>(R.id.tv_audio_notice_time)
        val tvVideoNoticeTime = rootView.findViewById<TextView>(R.id.tv_video_notice_time)

        val mTvState = rootView.findViewById<TextView>(R.id.tv_float_user_state)
        val imgBigStatusLoading = rootView.findViewById<LottieAnimationView>(R.id.img_big_status_loading)

        val checkFloatMic = rootView.findViewById<CheckBox>(R.id.check_float_mic)

        // The status label starts hidden on each bind, and only the remote-avatar video path below
        // can show it again.
        mTvState.visibility = View.GONE

        checkFloatMic.setOnCheckedChangeListener { _, isChecked ->
            muteTheMic(isChecked, this.floatWindowBean?.roomId ?: "")
        }
        // The listener is attached first, so this assignment calls muteTheMic whenever the stored
        // speaker flag differs from the box's current state.
        checkFloatMic.isChecked = CallState.isSpeakerOn

        // While any participant is still unconnected, the mic toggle is hidden and both duration
        // labels show the waiting tip until updateTime overwrites one of them.
        if (TencentAVChatManager.isAnyNotConnected()) {
            checkFloatMic.visibility = View.GONE
            tvAudioNoticeTime.text = context.resources.getString(R.string.av_chat_float_window_tips)
            tvVideoNoticeTime.text = context.resources.getString(R.string.av_chat_float_window_tips)
        } else {
            checkFloatMic.visibility = View.VISIBLE
        }


        // Any chatType other than CHAT_TYPE_VIDEO falls through to the plain audio layout.
        if (floatWindowBean.chatType == IMBodyBean.CHAT_TYPE_VIDEO) {

            //视频通话ui初始化
            rootView.findViewById<RelativeLayout>(R.id.lay_float_audio).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.lay_float_video).visibility = View.VISIBLE

            // Before everyone connects, the wait layout replaces the main video view, and the
            // local camera, if it is enabled, previews into the wait view.
            if (TencentAVChatManager.isAnyNotConnected()){//没有人接听
                rootView.findViewById<RelativeLayout>(R.id.lay_float_video_wait).visibility = View.VISIBLE
                rootView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.GONE

                if (CallState.isCameraEnabled) {
                    TencentAVChatManager.startLocalPreview2(
                        CallState.callStatus == 0,
                        rootView.findViewById<TXCloudVideoView>(R.id.video_float_video_wait)
                    )
                } else {
                    TencentAVChatManager.stopLocalVideoPreview()
                }
            }else {
                rootView.findViewById<RelativeLayout>(R.id.lay_float_video_wait).visibility = View.GONE
                // After everyone connects, the main video view is shown first, and the branches
                // below may hide it again for an avatar.
                rootView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.VISIBLE


                //当前没有对方用户或当前用户是自己时，展示自己的画面或头像
                if (CallState.currentEmpId.isEmpty() ||
                    (CallState.currentEmpId == MucSdk.uid()|| CallState.currentEmpId == MucSdk.empId())) {

                    // The own member entry is found by uid; the local video shows only when that
                    // entry exists with userVideoStatus 1, and otherwise the own avatar is loaded.
                    val member = AVChatUtils.findMemberByUserId(
                        MucSdk.uid(),
                        floatWindowBean?.groupMember
                    )
                    if (member != null && member.userVideoStatus == 1) {
                        //视频开启时展示视频画面
                        rootView.findViewById<FrameLayout>(R.id.layout_float_video_avatar).visibility = View.GONE
                        rootView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.VISIBLE

                        rootView.findViewById<TXCloudVideoView>(R.id.video_float_view_local).visibility = View.GONE

                        TencentAVChatManager.startLocalPreview2(
                            CallState.callStatus == 0,
                            rootView.findViewById<TXCloudVideoView>(R.id.video_float_view)
                        )
                    }else{
                        rootView.findViewById<FrameLayout>(R.id.layout_float_video_avatar).visibility = View.VISIBLE
                        rootView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.GONE

                        rootView.findViewById<TXCloudVideoView>(R.id.video_float_view_local).visibility = View.GONE
                        TencentAVChatManager.stopLocalVideoPreview()

                        loadAvatar(context, MucSdk.uid(), rootView.findViewById<ImageView>(
                            R.id.img_float_video_avatar),rootView.findViewById<TextView>(
                            R.id.tv_float_video_avatar))
                    }

                } else {//已经成功组房，人员也已加入
                        // With isEarpiece set, the remote stream of currentEmpId fills the main
                        // view; otherwise that person's avatar and call status are shown. In both
                        // cases updateLocalVideoView handles the small local view.
                        if (CallState.isEarpiece) {

                            updateLocalVideoView()
                            rootView.findViewById<FrameLayout>(R.id.layout_float_video_avatar).visibility = View.GONE
                            rootView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.VISIBLE
                            var member: RoomMember? = null
                            floatWindowBean?.let {
                                it.groupMember?.forEach {

                                    if (CallState.currentEmpId == it.appUserId){
                                        member = it
                                    }
                                }

                            }
                            // The remote preview is keyed by currentEmpId converted to a string,
                            // and the member lookup just above does not affect it.
                            TencentAVChatManager.startRemotePreview(CallState.currentEmpId.toString(), rootView.findViewById<TXCloudVideoView>(R.id.video_float_view))

                        } else {

                            updateLocalVideoView()
                            rootView.findViewById<FrameLayout>(R.id.layout_float_video_avatar).visibility = View.VISIBLE
                            rootView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.GONE

                            // forEach keeps overwriting member, so if several entries share
                            // currentEmpId the last one wins.
                            var member:RoomMember? = null
                            floatWindowBean?.let {
                                it.groupMember?.forEach {

                                    if (CallState.currentEmpId == it.appUserId){
                                        member = it
                                    }
                                }

                            }


                            // With no matching member, loadAvatar receives an empty user id.
                            loadAvatar(context, member?.userId ?: "", rootView.findViewById<ImageView>(
                                R.id.img_float_video_avatar),rootView.findViewById<TextView>(
                                R.id.tv_float_video_avatar))

                            // With no matching member, bind ends here and the status label stays
                            // hidden.
                            member ?: return

                            // userStatus 1 shows the loading animation with empty text, 2 shows
                            // the refused text, 6 or 7 show the busy text, and any other value
                            // hides both.
                            when (member!!.userStatus) {
                                1 -> {
                                    mTvState.visibility = View.VISIBLE
                                    mTvState.text = ""
                                    imgBigStatusLoading.visibility = View.VISIBLE
                                    imgBigStatusLoading.playAnimation()
                                }
                                2 -> {
                                    mTvState.visibility = View.VISIBLE
                                    imgBigStatusLoading.visibility = View.GONE
                                    mTvState.text =
                                        context?.resources?.getString(R.string.av_chat_member_state_refuse)
                                            ?: ""
                                }
                                6, 7 -> {
                                    mTvState.visibility = View.VISIBLE
                                    imgBigStatusLoading.visibility = View.GONE
                                    mTvState.text =
                                        context?.resources?.getString(R.string.av_chat_member_state_busy)
                                            ?: ""
                                }
                                else -> {
                                    mTvState.visibility = View.GONE
                                    imgBigStatusLoading.visibility = View.GONE
                                }
                            }
                        }
                }
            }
        } else {
            //语音通话ui初始化
            rootView.findViewById<RelativeLayout>(R.id.lay_float_audio).visibility = View.VISIBLE
            // The audio layout needs no further setup here; its duration text comes from
            // updateTime or the waiting tip set above.
            rootView.findViewById<RelativeLayout>(R.id.lay_float_video).visibility = View.GONE

        }

    }

    /**
     * 更新视频本地视频View
     */
    private fun updateLocalVideoView() {
        // Shows the small local view and previews into it when the camera is enabled; otherwise it
        // hides the view and stops the local preview. Both branches of the connected remote-user
        // path call this.
        if (CallState.isCameraEnabled) {
            rootView.findViewById<TXCloudVideoView>(R.id.video_float_view_local).visibility = View.VISIBLE
            TencentAVChatManager.startLocalPreview2(
                CallState.callStatus == 0,
                rootView.findViewById<TXCloudVideoView>(R.id.video_float_view_local)
            )
        } else {
            rootView.findViewById<TXCloudVideoView>(R.id.video_float_view_local).visibility = View.GONE
            TencentAVChatManager.stopLocalVideoPreview()

        }

    }


    /**
     * 静音麦克风
     */
    private fun muteTheMic(checked: Boolean, groupId: String?) {
        // bind passes an empty string when roomId is null, so in that case the mute request is
        // never sent.
        if (groupId.isNullOrEmpty()) {
            return
        }

        // Sends the mute change for the current uid in the room; local state changes only in the
        // success callback.
        TencentAVChatManager.muteSelf2(
            context,
            checked,
            AVChatSDK.getContext().getUid(),
            groupId,
            {
                // On success, local audio gets the opposite of checked, and CallState's speaker
                // flag is set to checked, which bind later reads back into the toggle.
                TencentAVChatManager.muteLocalAudio2(!checked)
                CallState.instance.setSpeakerOnAlt(checked)
            },
            {
                // On failure, the message passed to the error callback is shown as a short toast,
                // and local audio and CallState stay as they were.
                ToastUtils.showShort(context, it)

            }
        )
    }


    /**
     * 更新通话时长显示
     */
    fun updateTime(time: Int?) {
        // Both labels are looked up on each call, and only the one matching the stored chatType is
        // shown.
        val tvAudio = rootView.findViewById<TextView>(R.id.tv_audio_notice_time)
        val tvVideo = rootView.findViewById<TextView>(R.id.tv_video_notice_time)
        var tvTarget = tvAudio
        if (floatWindowBean?.chatType == IMBodyBean.CHAT_TYPE_VIDEO) {
            tvTarget = tvVideo
            tvVideo.visibility = View.VISIBLE
            tvAudio.visibility = View.GONE
        } else {
            tvVideo.visibility = View.GONE
            tvAudio.visibility = View.VISIBLE
        }
        // A null time is shown as a duration of 0.
        tvTarget.text = AVChatUtils.formatDuration(time ?: 0)
    }

    /**
     * A tap removes the floating view and opens the full group call screen with the stored sid and
     * roomId, or empty strings when either is null.
     */
    override fun onMovableViewClick() {
        floatWindowHelper?.removeView(rootView)
        // Only CHAT_TYPE_AUDIO opens the audio screen; any other chatType, including a missing
        // bean, opens the video screen.
        if (floatWindowBean?.chatType == IMBodyBean.CHAT_TYPE_AUDIO) {
            AVChatAudioGroupActivity.openByFloat(
                context,
                floatWindowBean?.sid ?: "",
                floatWindowBean?.roomId ?: "",
                IMBodyBean.CHAT_TYPE_AUDIO )
        }else{
            AVChatVideoGroupActivity.openByFloat(
                context,
                floatWindowBean?.sid ?: "",
                floatWindowBean?.roomId ?: "",
                IMBodyBean.CHAT_TYPE_VIDEO
            )
        }
    }

    /**
     * Taps on the top view are ignored.
     */
    override fun onTopViewClick() {
    }



}
