/*
 * Runs the group video call screen. It reads the room id, session id and a create-or-join action
 * from its intent, registers a call callback with TencentAVChatManager and asks for room details.
 * Room-detail, joined and invited streams replace or edit the shared member list mMemberArrayList.
 * SDK callbacks also change member status fields in that list, then push the list to
 * GroupVideoChatUI. onCreate must run data, SDK, view and listener setup in that order. Leaving
 * the screen without an explicit hang-up moves the call into a floating window, controlled by
 * needAutoMin.
 */
package com.drarezo.avchat.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.avchat.AvChatCallback
import app.avchat.AvChatCallbackAdapter
import app.avchat.floating.FloatWindowLauncher
import app.call.state.CallState
import app.avchat.videoui.ChatStateAdapter
import app.avchat.videoui.SwitchListener
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.ui.GroupVideoChatUI
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.base.StatusBarUtil
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ToastUtils
import com.tencent.trtc.TRTCCloudDef

class AVChatVideoGroupActivity : AVBaseActivity() {

    /**
     * Inflated in onCreate; initView finds the minimise button in it and binds the call UI to it.
     */
    private var mRootView: View? = null
    // 数据
    private var mAction = 0
    /**
     * initView unwraps this with !!, so the launching intent must carry EXTRA_SID; all three
     * companion launchers set it.
     */
    private var mSid: String? = null
    private var mRoomId: String = ""
    private var mVideoChatUI: GroupVideoChatUI? = null
    /**
     * Starts empty, so member lookups return null until the first room detail arrives. Detail
     * results replace the list, while SDK callbacks edit status fields of the members already in
     * it.
     */
    private var mMemberArrayList: List<RoomDetailResult.RoomMember> = ArrayList()
    private var mType = 0
    /**
     * When true, onStop turns the call into a floating window. Explicit exits and toMinWindow
     * clear it, and onResume sets it again.
     */
    private var needAutoMin = true

    /**
     * Must run before initView, which reads mRoomId and mSid to build the UI.
     */
    private fun initData() {
        mAction = intent.getIntExtra(EXTRA_ACTION, 0)
        mSid = intent.getStringExtra(EXTRA_SID)
        mType = intent.getIntExtra("chatType", 0)
        // Throws if the extra is missing; every companion launcher puts EXTRA_ROOM_ID.
        mRoomId = intent.getStringExtra(EXTRA_ROOM_ID)!!
        // The answer arrives through singleRoomDetailLive, which initListener observes. The
        // observer is registered later in onCreate but still receives the result.
        TencentAVChatManager.requestSingleRoomDetail(this, uid, mRoomId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the slide-up entry animation replaces the default one.
        overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // When the screen is reopened from the floating window, the float service is stopped so
        // the call is shown in only one place.
        FloatWindowLauncher.stopFloatServices(this)
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_av_chat_group_video, null)
        setContentView(mRootView)
        StatusBarUtil.setStatusBar(this, 0)
        initData()
        initSDK()
        initView()
        initListener()
        // A getNetworkType result of 0 shows the av_chat_mobile_tips toast once at start.
        if (AVChatUtils.getNetworkType(this) == 0) {
            ToastUtils.showShort(this@AVChatVideoGroupActivity, R.string.av_chat_mobile_tips)
        }
    }

    private fun initListener() {
        // The first room detail sets this user's audio and camera flags from their own member
        // record. It then either joins and shows the call, or only shows it.
        TencentAVChatManager.singleRoomDetailLive.observeWithVersionSync(this, { arrayList: RoomDetailResult ->
            mMemberArrayList = arrayList.roomUsers
            val member = AVChatUtils.findMemberByUserId(MucSdk.uid(), mMemberArrayList)
            if (member != null) {
                // A sound status of 2 sets isSpeakerOn to true, so muteLocalAudio2 receives false
                // on the next line.
                CallState.isSpeakerOn = member.userSoundStatus == 2
                CallState.isCameraEnabled = member.userVideoStatus == 1
                TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
                TencentAVChatManager.muteLocalVideo2(CallState.isCameraEnabled)
            }
            mVideoChatUI?.setMembers(mMemberArrayList)
            // Action 0 is ACTION_CREATE. A creator opened fresh joins here, while joiners or
            // screens reopened from the float only refresh the view.
            if (mAction == 0 && !isComeFromFloat) {
                joinRoom()
                showChatView()
            } else {
                showChatView()
            }
        }, false)
        TencentAVChatManager.elapsedLive.observeWithVersionSync(this, { integer -> mVideoChatUI?.showStatusText(integer) }, false)

        // Delivers the refreshes requested by callbacks that could not find a member. The whole
        // list is replaced, so earlier in-place edits are dropped.
        TencentAVChatManager.groupRoomDetailLive.observeWithVersionSync(this, { roomDetailResult ->
            mMemberArrayList = roomDetailResult.roomUsers
            mVideoChatUI?.setMembers(mMemberArrayList)
            showChatView()
        }, false)

        // Each joined id that matches a member sets that member's status to 7. Ids with no match
        // are skipped, and the UI is refreshed even when the list is null.
        TencentAVChatManager.joinedUserIdsLive.observeWithVersionSync(this, { strings ->
            if (strings != null) {
                for (s in strings) {
                    var temp = AVChatUtils.findMemberByUserId(s, mMemberArrayList)
                    if (temp != null) {
                        temp.userStatus = 7
                    }
                }
            }
            mVideoChatUI?.setMembers(mMemberArrayList)
        }, false)

        TencentAVChatManager.elapsedLive.observeWithVersionSync(this, { time -> mVideoChatUI?.showStatusText(time) }, false)

        TencentAVChatManager.audioRouteLive.observeWithVersionSync(this, {
            logoutAndQuit()
            ToastUtils.showShort(this@AVChatVideoGroupActivity, R.string.av_chat_had_handup)
        }, false)

        // Invited ids are marked connected in the UI, then the view is redrawn for the current
        // group state.
        TencentAVChatManager.invitedUserIdsLive.observeWithVersionSync(this, { strings ->
            mVideoChatUI?.markMembersConnected(strings)
            showChatView()
        }, false)
    }

    /**
     * Registered twice in initSDK. Each override first calls the adapter's default, then looks up
     * the member by emp id, app user id or user id, depending on the event. If the lookup fails,
     * most overrides request fresh group detail instead of adding a member.
     */
    val mAVChatListener: AvChatCallback = object : AvChatCallbackAdapter() {
        override fun onVoiceVolume(list: java.util.ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?, i: Int) {
            super.onVoiceVolume(list, i)
            mVideoChatUI?.updateVolumes(list)
            mVideoChatUI?.updateSpeakers(list)
        }

        // The first remote arrival stops the invite timer and moves a creator from
        // CREATE_VIDEO_NOT_CONNECT to CREATE_VIDEO_CONNECT. Other states are left as they are.
        override fun onRemoteUserEnter(s: String?) {
            super.onRemoteUserEnter(s)
            TencentAVChatManager.cancelInviteTimer()
            TencentAVChatManager.requestGroupRoomDetail(this@AVChatVideoGroupActivity, uid, mRoomId)
            val state = TencentAVChatManager.groupUiState
            if (ChatUIState.CREATE_VIDEO_NOT_CONNECT === state) {
                TencentAVChatManager.groupUiState = ChatUIState.CREATE_VIDEO_CONNECT
            }
        }

        // A result of 0 starts the elapsed timer only for joiners. Creators start the invite timer
        // whatever the result. Local audio is then set up only if this user's own record is
        // already in the list.
        override fun onEnterRoom(result: Int, elapsed: Long) {
            super.onEnterRoom(result, elapsed)
            if (result == 0) {
                if (mAction == ACTION_JOIN) {
                    TencentAVChatManager.startElapsedTimer()
                }
            }
            if (mAction == ACTION_CREATE) {
                TencentAVChatManager.startInviteTimer()
            }
            val member = AVChatUtils.findMemberByUserId(uid, mMemberArrayList)
                ?: return
            mVideoChatUI?.markMemberRejected(member.appUserId)
            TencentAVChatManager.startLocalAudio2()
            TencentAVChatManager.setSpeakerOn(CallState.isScreenShare)
            TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
        }

        // Marks the member's video as open (1) and shows their video in the UI.
        override fun onRemoteVideoAvailable(s: String?) {
            super.onRemoteVideoAvailable(s)
            val member = AVChatUtils.findMemberByEmpId(s.toString(), mMemberArrayList)
            if (member == null) {
                TencentAVChatManager.requestGroupRoomDetail(this@AVChatVideoGroupActivity, uid, mRoomId)
                return
            }
            // video status: 1 = open, 2 = closed
            member.userVideoStatus = 1
            mVideoChatUI?.updateMemberState(member.appUserId, 1, true)
        }

        // The leaver is marked exited before the null check. If they are unknown, nothing else
        // happens.
        override fun onRemoteUserLeave(s: String?, i: Int) {
            super.onRemoteUserLeave(s, i)
            val member = AVChatUtils.findMemberByAppUserId(s.toString(), mMemberArrayList)
            AVChatUtils.setMemberExited(s.toString(), mMemberArrayList)
            if (member == null) {
                return
            }
            // With no other member left, the call ends. If the others are all idle, the invite
            // timer restarts.
            if (AVChatUtils.isNoOtherMember(uid, mMemberArrayList)) {
                logoutAndQuit()
            } else if (AVChatUtils.isOthersIdle(uid, mMemberArrayList)) {
                TencentAVChatManager.startInviteTimer()
                mVideoChatUI?.setMembers(mMemberArrayList)
            } else {
                mVideoChatUI?.setMembers(mMemberArrayList)
            }
        }

        // Marks the member's sound as closed (2) and publishes that status through CallState.
        override fun onRemoteAudioUnavailable(s: String?) {
            super.onRemoteAudioUnavailable(s)
            val member = AVChatUtils.findMemberByEmpId(s.toString(), mMemberArrayList)
            if (member == null) {
                TencentAVChatManager.requestGroupRoomDetail(this@AVChatVideoGroupActivity, uid, mRoomId)
                return
            }
            // sound status: 1 = open, 2 = closed
            member.userSoundStatus = 2
            CallState.showCallStatus(member.appUserId, member.userSoundStatus)
        }

        override fun onDisconnect() {
            super.onDisconnect()
        }

        // The local volume level i is routed to this user's tile by emp id and to the speaker name
        // by uid.
        override fun onSelfVoiceVolume(i: Int) {
            super.onSelfVoiceVolume(i)
            mVideoChatUI?.updateMemberVolume(MucSdk.empId(), i)
            mVideoChatUI?.refreshSpeakerName(uid, i)
        }

        // Remote video is stopped before the member lookup, so it stops even for unknown users.
        override fun onRemoteVideoUnavailable(s: String?) {
            super.onRemoteVideoUnavailable(s)
            TencentAVChatManager.stopRemoteVideo(s.toString())
            val member = AVChatUtils.findMemberByEmpId(s.toString(), mMemberArrayList)
            if (member == null) {
                TencentAVChatManager.requestGroupRoomDetail(this@AVChatVideoGroupActivity, uid, mRoomId)
                return
            }
            member.userVideoStatus = 2
            mVideoChatUI?.updateMemberState(member.appUserId, 1, false)
        }

        // Marks the member's sound as open (1) and publishes it.
        override fun onRemoteAudioAvailable(s: String?) {
            super.onRemoteAudioAvailable(s)
            val member = AVChatUtils.findMemberByEmpId(s.toString(), mMemberArrayList)
            if (member == null) {
                TencentAVChatManager.requestGroupRoomDetail(this@AVChatVideoGroupActivity, uid, mRoomId)
                return
            }
            member.userSoundStatus = 1
            CallState.showCallStatus(member.appUserId, member.userSoundStatus)
        }
    }

    /**
     * Applies the current CallState mute flags before any room detail arrives, and enables volume
     * reports every 1000 ms so onVoiceVolume and onSelfVoiceVolume fire.
     */
    private fun initSDK() {
        TencentAVChatManager.initCallListener(this, getString(R.string.avChatAppKey), mAVChatListener)
        TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
        TencentAVChatManager.muteLocalVideo2(CallState.isCameraEnabled)
        TencentAVChatManager.enableVolumeEvaluation(1000)
        TencentAVChatManager.updateCallback(mAVChatListener)
    }

    /**
     * Builds the UI with the still-empty member list. Members arrive later through setMembers from
     * the observers.
     */
    private fun initView() {
        val imgMin = mRootView?.findViewById<ImageView>(R.id.img_av_chat_group_min)
        imgMin?.setOnClickListener { toMinWindow() }
        mVideoChatUI = GroupVideoChatUI(uid, mMemberArrayList, mRoomId, mSid!!)
        mVideoChatUI?.listener = object : SwitchListener {
            // isEnable maps to status 1 when true and 2 when false. The value is stored on this
            // user's own record and passed to the UI.
            override fun onSpeakerChanged(isEnable: Boolean) {
                val member = AVChatUtils.findMemberByUserId(uid, mMemberArrayList)
                if (member == null) {
                    TencentAVChatManager.requestGroupRoomDetail(this@AVChatVideoGroupActivity, uid, mRoomId)
                    return
                }
                member.userVideoStatus = if (isEnable) 1 else 2
                mVideoChatUI?.updateMemberState(member.appUserId, 1, isEnable)
            }

            // isEnable true stores sound status 2, false stores 1. The value is then published
            // through CallState.
            override fun onMicChanged(isEnable: Boolean) {
                val member = AVChatUtils.findMemberByUserId(uid, mMemberArrayList)
                if (member == null) {
                    TencentAVChatManager.requestGroupRoomDetail(this@AVChatVideoGroupActivity, uid, mRoomId)
                    return
                }
                member.userSoundStatus = if (isEnable) 2 else 1
                CallState.showCallStatus(member.appUserId, member.userSoundStatus)
            }
        }
        mRootView?.run {
            // The adapter handles three UI transitions: accept (enter), hang up (exit) and decline
            // (update). Each first stops the ringing sound and hides the loading indicator.
            mVideoChatUI?.bind(this@AVChatVideoGroupActivity, this, object : ChatStateAdapter() {

                override fun onStateEnter(toUid: String, roomId: String, newState: ChatUIState) {
                    super.onStateEnter(toUid, roomId, newState)
                    AVChatSoundPlayer.getInstance(this@AVChatVideoGroupActivity).stop()
                    showLoading(false)
                    AVChatUtils.sendAcceptMessage(true, roomId, toUid)
                    // Both the success and failure callbacks post to the main Looper before
                    // touching state or views. On failure the message is shown and the room is
                    // left.
                    TencentAVChatManager.joinRoom2(this@AVChatVideoGroupActivity, uid, mSid ?: "", roomId, {
                        Handler(Looper.getMainLooper()).post {
                            TencentAVChatManager.groupUiState = newState
                            joinRoom()
                            showChatView()
                            hideTipsDialog()
                        }
                    }, { msg ->
                        Handler(Looper.getMainLooper()).post {
                            ToastUtils.showShort(this@AVChatVideoGroupActivity, msg)
                            logoutAndQuit()
                            hideTipsDialog()
                        }
                    })
                }

                // Hangs up. The tips dialog is hidden only after quitRoom2 calls back.
                override fun onStateExit(toUid: String, roomId: String, newState: ChatUIState) {
                    super.onStateExit(toUid, roomId, newState)
                    AVChatSoundPlayer.getInstance(this@AVChatVideoGroupActivity).stop()
                    showLoading(false)
                    logoutAndQuit { hideTipsDialog() }
                }

                override fun onStateUpdate(toUid: String, roomId: String, newState: ChatUIState) {
                    super.onStateUpdate(toUid, roomId, newState)
                    AVChatSoundPlayer.getInstance(this@AVChatVideoGroupActivity).stop()
                    showLoading(false)
                    // Sends the message with false to decline, then refuses instead of quitting.
                    AVChatUtils.sendAcceptMessage(false, roomId, toUid)
                    refuseAndQuit { hideTipsDialog() }
                }
            })
        }
    }

    private fun joinRoom() {
        // Set before checkAndJoinRoom, so the manager knows which user is joining.
        TencentAVChatManager.pendingUid = uid
        TencentAVChatManager.checkAndJoinRoom(context, uid, mRoomId, 0)
        TencentAVChatManager.startElapsedTimer()
        if (mAction == ACTION_CREATE) {
            val tvTips = findViewById<TextView>(R.id.av_chat_group_leader)
            // Only the creator sees the tip line, filled with their own name.
            tvTips.text = String.format(getString(R.string.av_chat_group_create_audio_tip), MucSdk.curUserInfo().name)
        }
    }

    private fun logoutAndQuit(callback: (() -> Unit)? = null) {
        // Cleared so that the onStop caused by leaving does not turn the ending call into a
        // floating window.
        needAutoMin = false
        TencentAVChatManager.quitRoom2(this, uid, mRoomId, true, callback)
    }

    private fun refuseAndQuit(callback: (() -> Unit)? = null) {
        needAutoMin = false
        TencentAVChatManager.refuseAvChat(this, uid, mRoomId, callback)
    }

    /**
     * Of the four handled states, only RECEIVE_VIDEO_NOT_CONNECT shows ringing. The others show
     * the connected layout, and any other state leaves the view as it is.
     */
    private fun showChatView() {
        val state = TencentAVChatManager.groupUiState
        when (state) {
            ChatUIState.CREATE_VIDEO_NOT_CONNECT -> mVideoChatUI?.showVideoConnected()
            ChatUIState.CREATE_VIDEO_CONNECT -> mVideoChatUI?.showVideoConnected()
            ChatUIState.RECEIVE_VIDEO_CONNECT -> mVideoChatUI?.showVideoConnected()
            ChatUIState.RECEIVE_VIDEO_NOT_CONNECT -> mVideoChatUI?.showVideoRinging()
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled each time the screen returns to the foreground, so a later onStop can
        // minimise again.
        needAutoMin = true
    }

    /**
     * Returns without floating or finishing when both the single and group states are NORMAL, or
     * when float permission is missing. In that case needAutoMin has still been cleared.
     */
    private fun toMinWindow() {
        needAutoMin = false
        val state = TencentAVChatManager.singleUiState
        val groupState = TencentAVChatManager.groupUiState
        if ((state == ChatUIState.NORMAL && groupState === ChatUIState.NORMAL)
                || !FloatWindowLauncher.hasFloatPermissionStrict(this)) {
            return
        }
        val bean = AVFloatWindowBean()
        bean.chatType = IMBodyBean.CHAT_TYPE_VIDEO
        bean.isGroupChat = true
        bean.sid = mSid
        bean.uid = AVChatSDK.getContext().getUid()
        bean.floatType = 1
        bean.roomId = mRoomId
        // toMutableList gives the float bean its own list, so later changes here do not reach it.
        bean.groupMember = mMemberArrayList.toMutableList()
        FloatWindowLauncher.startGroupFloat(context, bean)
        finish()
    }

    override fun onStop() {
        // For example, pressing Home mid-call leaves needAutoMin true, so the call moves into a
        // floating window before the screen stops.
        if (needAutoMin) {
            toMinWindow()
        }
        super.onStop()
    }

    companion object {
        const val ACTION_CREATE = 0
        const val ACTION_JOIN = 1
        const val EXTRA_ACTION = "action"
        const val EXTRA_SID = "sid"
        const val EXTRA_AVC_TYPE = "roomType"
        const val EXTRA_ROOM_ID = "roomId"
        /**
         * Read by the first room-detail observer to skip joinRoom. Each launcher sets it before
         * starting the activity.
         */
        var isComeFromFloat = false

        @JvmStatic
        fun create(activity: Activity, sid: String, roomId: String, roomType: Int) {
            isComeFromFloat = false
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, ACTION_CREATE)
            intent.putExtra(EXTRA_AVC_TYPE, roomType)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            startWithIntent(activity, intent)
        }

        @JvmStatic
        fun join(activity: Context, sid: String, roomId: String, roomType: Int) {
            isComeFromFloat = false
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, ACTION_JOIN)
            intent.putExtra(EXTRA_AVC_TYPE, roomType)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            startWithIntent(activity, intent)
        }

        @JvmStatic
        fun openByFloat(activity: Context, sid: String, roomId: String, roomType: Int) {
            isComeFromFloat = true
            val intent = Intent()
            // The action is derived from the current group UI state instead of being fixed to
            // create or join.
            intent.putExtra(EXTRA_ACTION, AVChatUtils.getCreateStateType(TencentAVChatManager.groupUiState))
            intent.putExtra(EXTRA_AVC_TYPE, roomType)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            startWithIntent(activity, intent)
        }

        private fun startWithIntent(context: Context, intent: Intent) {
            intent.component = ComponentName(context, AVChatVideoGroupActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
