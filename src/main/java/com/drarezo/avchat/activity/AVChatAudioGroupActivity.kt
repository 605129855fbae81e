/*
 * Runs the group audio call screen. It reads the action, sid and room id from the intent, asks
 * TencentAVChatManager for room details and renders the members through GroupAudioChatUI. Call
 * events reach it through mAVChatListener and the manager's live data; both either replace or edit
 * the shared mMemberArrayList and then push it back to the view. showChatView picks the view mode
 * from the manager's groupUiState. Every exit path (logoutAndQuit, refuseAndQuit, toMinWindow)
 * clears needAutoMin so that onStop does not also open a float window.
 */
package com.drarezo.avchat.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.ui.GroupAudioChatUI
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.base.StatusBarUtil
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ToastUtils
import com.tencent.trtc.TRTCCloudDef
import app.avchat.AvChatCallback
import app.avchat.AvChatCallbackAdapter
import app.call.state.CallState
import app.avchat.videoui.ChatStateAdapter
import app.avchat.videoui.SwitchListener
import app.avchat.floating.FloatWindowLauncher
import java.util.ArrayList

/**
 * Started only through the companion's create, join and openByFloat, each of which sets
 * isComeFromFloat before launching.
 */
class AVChatAudioGroupActivity : AVBaseActivity() {

    private var mAudioChatView: GroupAudioChatUI? = null
    private var mRootView: View? = null
    /**
     * Holds ACTION_CREATE or ACTION_JOIN from the intent; it falls back to ACTION_CREATE when the
     * extra is absent, and openByFloat derives it from the current groupUiState.
     */
    private var mAction: Int = 0
    private var mSid: String? = null
    private var mRoomId: String = ""
    private var mType: Int = 0
    /**
     * Stays true while the screen is resumed; onStop turns the call into a float window only while
     * it is true.
     */
    private var needAutoMin = true

    /**
     * Shared by the SDK callbacks and the live-data observers: the observers replace it with
     * result.roomUsers, while the callbacks edit member fields in place, and each change is
     * followed by setMembers. It is empty until the first room detail arrives, so lookups before
     * then return null.
     */
    private var mMemberArrayList: MutableList<RoomDetailResult.RoomMember> = mutableListOf()

    /**
     * Registered in initSDK through both initCallListener and updateCallback.
     */
    val mAVChatListener: AvChatCallback = object : AvChatCallbackAdapter() {
        override fun onVoiceVolume(userVolumes: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
            super.onVoiceVolume(userVolumes, totalVolume)
            updateRemoteVolume(userVolumes)
        }

        override fun onRemoteUserEnter(userId: String?) {
            super.onRemoteUserEnter(userId)
            MLog.e("star", "onUserJoined=======$userId")
            // A remote user entering stops the invite timer and refetches the group details, whose
            // result reaches the view through groupRoomDetailLive.
            TencentAVChatManager.cancelInviteTimer()
            TencentAVChatManager.requestGroupRoomDetail(this@AVChatAudioGroupActivity, this@AVChatAudioGroupActivity.uid, mRoomId)
            val avChatType = TencentAVChatManager.groupUiState
            // Only the creator's not-connected state moves to connected; a receiver's state is
            // left as it is.
            if (ChatUIState.CREATE_AUDIO_NOT_CONNECT == avChatType) {
                TencentAVChatManager.groupUiState = ChatUIState.CREATE_AUDIO_CONNECT
            }
        }

        override fun onEnterRoom(elapsed: Int, result: Long) {
            super.onEnterRoom(elapsed, result)
            // The joining side starts the elapsed timer here only when elapsed is 0, while the
            // creator starts the invite timer; joinRoom also starts the elapsed timer.
            if (elapsed == 0 && mAction == ACTION_JOIN) {
                TencentAVChatManager.startElapsedTimer()
            }
            if (mAction == ACTION_CREATE) {
                TencentAVChatManager.startInviteTimer()
            }
            val member = AVChatUtils.findMemberByUserId(this@AVChatAudioGroupActivity.uid, mMemberArrayList)
            // If the local user is not yet in the member list, the method returns here, so local
            // audio, the speaker and the mute below are set only once the member is known.
            if (member == null) {
                return
            } else {
                mAudioChatView?.setMemberLeft(member.appUserId)
            }
            TencentAVChatManager.startLocalAudio2()
            TencentAVChatManager.setSpeakerOn(CallState.isScreenShare)
            // Mute is the inverse of CallState.isSpeakerOn: with isSpeakerOn true, muteLocalAudio2
            // receives false.
            TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
        }

        override fun onRemoteUserLeave(userId: String?, reason: Int) {
            super.onRemoteUserLeave(userId, reason)
            // The member is looked up before setMemberExited edits the list. A null userId becomes
            // the string "null" through toString.
            val member = AVChatUtils.findMemberByAppUserId(userId.toString(), mMemberArrayList)
            AVChatUtils.setMemberExited(userId.toString(), mMemberArrayList)
            if (member == null) {
                return
            } else {
                // 无人在线  解散房间
                if (AVChatUtils.isNoOtherMember(this@AVChatAudioGroupActivity.uid, mMemberArrayList)) {
                    logoutAndQuit()
                } else {
                    if (AVChatUtils.isOthersIdle(this@AVChatAudioGroupActivity.uid, mMemberArrayList)) {
                        TencentAVChatManager.startInviteTimer()
                        mAudioChatView?.setMembers(mMemberArrayList)
                    } else {
                        mAudioChatView?.setMembers(mMemberArrayList)
                    }
                }
            }
        }

        override fun onRemoteAudioUnavailable(accountId: String?) {
            super.onRemoteAudioUnavailable(accountId)
            // Remote audio events match members by emp id, not user id; an unknown id triggers a
            // refetch of the group details instead of a local update.
            val member = AVChatUtils.findMemberByEmpId(accountId.toString(), mMemberArrayList)
            if (member == null) {
                TencentAVChatManager.requestGroupRoomDetail(this@AVChatAudioGroupActivity, this@AVChatAudioGroupActivity.uid, mRoomId)
            } else {
                member.userSoundStatus = 2
                mAudioChatView?.setMembers(mMemberArrayList)
            }
        }

        override fun onDisconnect() {
            super.onDisconnect()
        }

        override fun onSelfVoiceVolume(volume: Int) {
            super.onSelfVoiceVolume(volume)
            // The volume is keyed by MucSdk.empId(), while the speaker name is resolved from uid.
            mAudioChatView?.updateVolume(MucSdk.empId(), volume)
            mAudioChatView?.loadSpeakerName(this@AVChatAudioGroupActivity.uid, volume)
        }

        override fun onRemoteAudioAvailable(accountId: String?) {
            super.onRemoteAudioAvailable(accountId)
            val member = AVChatUtils.findMemberByEmpId(accountId.toString(), mMemberArrayList)
            if (member == null) {
                TencentAVChatManager.requestGroupRoomDetail(this@AVChatAudioGroupActivity, this@AVChatAudioGroupActivity.uid, mRoomId)
            } else {
                member.userSoundStatus = 1
                mAudioChatView?.setMembers(mMemberArrayList)
            }
        }
    }

    private fun initData() {
        mAction = intent.getIntExtra(EXTRA_ACTION, ACTION_CREATE)
        mSid = intent.getStringExtra(EXTRA_SID)
        mType = intent.getIntExtra(EXTRA_AVC_TYPE, 0)
        // Throws NullPointerException if the room id extra is missing; all three companion
        // launchers always put it.
        mRoomId = intent.getStringExtra(EXTRA_ROOM_ID)!!
        // The result is delivered to the singleRoomDetailLive observer registered in initListener.
        TencentAVChatManager.requestSingleRoomDetail(this, uid, mRoomId)
    }

    private fun initListener() {
        TencentAVChatManager.singleRoomDetailLive.observeWithVersionSync(this, object : Observer<RoomDetailResult> {
            override fun onChanged(result: RoomDetailResult) {
                mMemberArrayList = result.roomUsers
                val member = AVChatUtils.findMemberByUserId(MucSdk.uid(), mMemberArrayList)
                if (member != null) {
                    // A userSoundStatus of 2 for the local user sets CallState.isSpeakerOn to
                    // true, and the mute state is then applied from it.
                    CallState.isSpeakerOn = member.userSoundStatus == 2
                    TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
                }
                mAudioChatView?.setMembers(mMemberArrayList)
                // Only a creator not reopened from the float window joins the room on the first
                // details; every other case just refreshes the view.
                if (mAction == ACTION_CREATE && !isComeFromFloat) {
                    joinRoom()
                    showChatView()
                } else {
                    showChatView()
                }
            }
        }, false)
        TencentAVChatManager.groupRoomDetailLive.observeWithVersionSync(this, object : Observer<RoomDetailResult> {
            override fun onChanged(result: RoomDetailResult) {
                mMemberArrayList = result.roomUsers
                mAudioChatView?.setMembers(mMemberArrayList)
                showChatView()
            }
        }, false)
        TencentAVChatManager.joinedUserIdsLive.observeWithVersionSync(this, object : Observer<List<String>?> {
            override fun onChanged(ids: List<String>?) {
                ids?.forEach {
                    val member = AVChatUtils.findMemberByUserId(it, mMemberArrayList)
                    // Each listed id marks the matching member with userStatus 7; ids that are not
                    // in the list are skipped.
                    member?.userStatus = 7
                }
                mAudioChatView?.setMembers(mMemberArrayList)
            }
        }, false)
        TencentAVChatManager.elapsedLive.observeWithVersionSync(this, object : Observer<Int> {
            override fun onChanged(elapsed: Int) {
                mAudioChatView?.showDuration(elapsed)
            }
        }, false)
        TencentAVChatManager.audioRouteLive.observeWithVersionSync(this, object : Observer<Boolean> {
            // Any emission ends the call and shows the hang-up toast, whatever the boolean value.
            override fun onChanged(hangup: Boolean) {
                this@AVChatAudioGroupActivity.logoutAndQuit()
                ToastUtils.showShort(this@AVChatAudioGroupActivity, R.string.av_chat_had_handup)
            }
        }, false)
        TencentAVChatManager.invitedUserIdsLive.observeWithVersionSync(this, object : Observer<List<String>> {
            override fun onChanged(ids: List<String>) {
                mAudioChatView?.setMembersConnected(ids)
                showChatView()
            }
        }, false)
    }

    private fun initSDK() {
        // The app key comes from a string resource, and the activity's own listener receives the
        // call events.
        TencentAVChatManager.initCallListener(this, getString(R.string.avChatAppKey), mAVChatListener)
        TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
        TencentAVChatManager.muteLocalVideo2(false)
        // The 1000 interval sets how often onVoiceVolume and onSelfVoiceVolume are reported.
        TencentAVChatManager.enableVolumeEvaluation(1000)
        TencentAVChatManager.updateCallback(mAVChatListener)
    }

    private fun initView() {
        mRootView?.findViewById<ImageView>(R.id.img_av_chat_group_min)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toMinWindow()
            }
        })
        //语音聊天界面初始化
        mAudioChatView = GroupAudioChatUI(this@AVChatAudioGroupActivity.uid, mMemberArrayList, mRoomId, mSid!!)
        mAudioChatView?.setChangeListener(object : SwitchListener {
            override fun onSpeakerChanged(on: Boolean) {
                val member = AVChatUtils.findMemberByUserId(this@AVChatAudioGroupActivity.uid, mMemberArrayList)
                if (member == null) {
                    TencentAVChatManager.requestGroupRoomDetail(this@AVChatAudioGroupActivity, this@AVChatAudioGroupActivity.uid, mRoomId)
                } else {
                    // The speaker toggle is recorded in userVideoStatus (1 for on, 2 for off),
                    // while the mic toggle below writes userSoundStatus (2 for on, 1 for off).
                    member.userVideoStatus = if (on) 1 else 2
                    mAudioChatView?.setMembers(mMemberArrayList)
                }
            }

            override fun onMicChanged(on: Boolean) {
                val member = AVChatUtils.findMemberByUserId(this@AVChatAudioGroupActivity.uid, mMemberArrayList)
                if (member == null) {
                    TencentAVChatManager.requestGroupRoomDetail(this@AVChatAudioGroupActivity, this@AVChatAudioGroupActivity.uid, mRoomId)
                } else {
                    member.userSoundStatus = if (on) 2 else 1
                    mAudioChatView?.setMembers(mMemberArrayList)
                }
            }

        })
        mRootView?.let {
            mAudioChatView?.bind(this, it, object : ChatStateAdapter() {
                // On accept, the ringtone stops, an accept message is sent and joinRoom2 is
                // called. Both of its callbacks post to the main looper so that the UI work runs
                // on the main thread. On success, groupUiState is set to newState before
                // showChatView so that the chosen view matches it.
                override fun onStateEnter(toUid: String, roomId: String, newState: ChatUIState) {
                    super.onStateEnter(toUid, roomId, newState)
                    AVChatSoundPlayer.getInstance(this@AVChatAudioGroupActivity).stop()
                    showLoading(false)
                    AVChatUtils.sendAcceptMessage(true, roomId, toUid)
                    TencentAVChatManager.joinRoom2(this@AVChatAudioGroupActivity, uid, mSid ?: "", roomId, {
                        Handler(Looper.getMainLooper()).post(Runnable {
                            TencentAVChatManager.groupUiState = newState
                            joinRoom()
                            showChatView()
                            hideTipsDialog()
                        })
                    }) {
                        Handler(Looper.getMainLooper()).post(Runnable {
                            ToastUtils.showShort(this@AVChatAudioGroupActivity, it)
                            logoutAndQuit()
                            hideTipsDialog()
                        })
                    }
                }

                // On exit, the call is hung up through quitRoom2, and the tips dialog is dismissed
                // in the completion callback.
                override fun onStateExit(toUid: String, roomId: String, newState: ChatUIState) {
                    super.onStateExit(toUid, roomId, newState)
                    AVChatSoundPlayer.getInstance(this@AVChatAudioGroupActivity).stop()
                    showLoading(false)
                    logoutAndQuit {
                        hideTipsDialog()
                    }
                }

                // On update, a decline message (false) is sent and the call is refused.
                override fun onStateUpdate(toUid: String, roomId: String, newState: ChatUIState) {
                    super.onStateUpdate(toUid, roomId, newState)
                    AVChatSoundPlayer.getInstance(this@AVChatAudioGroupActivity).stop()
                    showLoading(false)
                    AVChatUtils.sendAcceptMessage(false, roomId, toUid)
                    refuseAndQuit {
                        hideTipsDialog()
                    }
                }
            })
        }
    }

    internal fun joinRoom() {
        // pendingUid is set before checkAndJoinRoom, which joins using the TRTC audio-call scene.
        TencentAVChatManager.pendingUid = this@AVChatAudioGroupActivity.uid
        TencentAVChatManager.checkAndJoinRoom(context, this@AVChatAudioGroupActivity.uid, mRoomId, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL)
        TencentAVChatManager.startElapsedTimer()
    }

    internal fun logoutAndQuit(function: (() -> Unit)? = null) {
        // Cleared first so that the onStop following the quit does not open a float window.
        needAutoMin = false
        TencentAVChatManager.quitRoom2(this@AVChatAudioGroupActivity, uid, mRoomId, true, function)
    }

    internal fun refuseAndQuit(function: (() -> Unit)? = null) {
        needAutoMin = false
        TencentAVChatManager.refuseAvChat(this@AVChatAudioGroupActivity, uid, mRoomId, function)
    }

    internal fun showChatView() {
        // The creator's not-connected state and both connected states all show the connected view;
        // only a receiver's not-connected state rings. Any other state leaves the view as it is.
        when (TencentAVChatManager.groupUiState) {
            ChatUIState.CREATE_AUDIO_NOT_CONNECT -> mAudioChatView?.showConnected()
            ChatUIState.RECEIVE_AUDIO_NOT_CONNECT -> mAudioChatView?.showAudioRinging()
            ChatUIState.RECEIVE_AUDIO_CONNECT -> mAudioChatView?.showConnected()
            ChatUIState.CREATE_AUDIO_CONNECT -> mAudioChatView?.showConnected()
            else -> {
            }
        }
    }

    private fun toMinWindow() {
        needAutoMin = false
        // Minimizes only when either the single or the group state is not NORMAL and the strict
        // float permission is held. Otherwise nothing happens, and needAutoMin stays false until
        // the next onResume.
        if (TencentAVChatManager.singleUiState != ChatUIState.NORMAL || TencentAVChatManager.groupUiState != ChatUIState.NORMAL) {
            if (FloatWindowLauncher.hasFloatPermissionStrict(this)) {
                val avBean = AVFloatWindowBean()
                avBean.chatType = IMBodyBean.CHAT_TYPE_AUDIO
                avBean.isGroupChat=(true)
                avBean.sid=(mSid)
                avBean.uid=(AVChatSDK.getContext().uid)
                avBean.floatType=(1)
                avBean.roomId=(mRoomId)
                // The float window receives the current member list, so it can show the members
                // without a new fetch.
                avBean.groupMember=(mMemberArrayList)
                FloatWindowLauncher.startGroupFloat(context, avBean)
                finish()
            }
        }
    }

    private fun updateRemoteVolume(userVolumes: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?) {
        mAudioChatView?.updateSoundStatus(userVolumes)
        mAudioChatView?.updateSpeakingUsers(userVolumes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Any running float window is stopped, since this screen now shows the call.
        FloatWindowLauncher.stopFloatServices(this)
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_av_chat_group_audio, null)
        setContentView(mRootView)
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT)
        // initData must come first because initView needs mRoomId and mSid; initSDK registers the
        // listener before initListener starts observing.
        initData()
        initSDK()
        initView()
        initListener()
        // 0: mobile network
        if (AVChatUtils.getNetworkType(this) == 0) {
            ToastUtils.showShort(this, R.string.av_chat_mobile_tips)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms auto-minimize each time the screen returns to the foreground.
        needAutoMin = true
    }

    override fun onStop() {
        // Leaving the screen without an explicit exit, for example by going home, turns the call
        // into a float window.
        if (needAutoMin) {
            toMinWindow()
        }
        super.onStop()
    }

    companion object {
        const val EXTRA_ACTION = "action"
        const val EXTRA_ROOM_ID = "roomId"
        const val EXTRA_AVC_TYPE = "chatType"
        const val EXTRA_SID = "sid"
        const val ACTION_CREATE = 0
        const val ACTION_JOIN = 1
        /**
         * A process-wide flag set by each launcher and read by the single-room observer to skip
         * joinRoom when the screen is reopened from the float window.
         */
        var isComeFromFloat = false

        @JvmStatic
        fun create(activity: Activity, sid: String, roomId: String, type: Int) {
            isComeFromFloat = false
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, ACTION_CREATE)
            intent.putExtra(EXTRA_AVC_TYPE, type)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            launch(activity, intent)
        }

        @JvmStatic
        fun join(activity: Context, sid: String, roomId: String, type: Int) {
            isComeFromFloat = false
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, ACTION_JOIN)
            intent.putExtra(EXTRA_AVC_TYPE, type)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            launch(activity, intent)
        }

        @JvmStatic
        fun openByFloat(activity: Context, sid: String, roomId: String, type: Int) {
            isComeFromFloat = true
            val intent = Intent()
            // The action is derived from the current groupUiState rather than fixed, as create and
            // join do.
            intent.putExtra(EXTRA_ACTION, AVChatUtils.getCreateStateType(TencentAVChatManager.groupUiState))
            intent.putExtra(EXTRA_AVC_TYPE, type)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            launch(activity, intent)
        }

        private fun launch(context: Context, intent: Intent) {
            intent.component = ComponentName(context, AVChatAudioGroupActivity::class.java)
            // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
