/*
 * Runs the screen for a one-to-one audio or video call. The companion launchers put action, type,
 * sid, room id and invite list into an intent, and onCreate reads them, registers an
 * AvChatCallback with TencentAVChatManager and binds an AvChatUiController whose ChatStateListener
 * callbacks accept, hang up, cancel, refuse or switch the call. Call state is shared through
 * TencentAVChatManager.singleUiState and CallState, and showChatView reads singleUiState to choose
 * the UI and the local video mute, so it is re-run after each change. The needAutoMin flag decides
 * whether leaving the foreground turns the call into a floating window.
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
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.avchat.AvChatCallback
import app.avchat.AvChatCallbackAdapter
import app.avchat.floating.FloatWindowLauncher
import app.avchat.videoui.AvChatUiController
import app.avchat.videoui.CallViewBase
import app.avchat.videoui.ChatStateListener
import app.call.state.CallState
import com.drarezo.avchat.R
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.base.StatusBarUtil
import com.drarezo.util.ToastUtils

class AVChatActivity : AVBaseActivity() {
    /**
     * Peer id from EXTRA_SID; when it is null, joinRoom2 receives an empty string instead.
     */
    private var mSid: String? = null
    /**
     * Decides who starts the elapsed timer: ACTION_CREATE starts it when the remote user enters,
     * ACTION_JOIN starts it on a successful room enter.
     */
    private var mAction: Int = ACTION_CREATE
    /**
     * Compared with IMBodyBean.CHAT_TYPE_VIDEO to pick the room mode, flipped on each TRANSFORM
     * message and reloaded from AVChatUtils.getVideoChatType when uiStateLive emits.
     */
    private var mType: Int = 0
    private var mRoomId: String = ""
    /**
     * Index 0 is read as the peer id in initView, the audioRouteLive observer and toMinWindow, so
     * the intent must carry at least one member.
     */
    private var mMembers: Array<String> = emptyArray<String>()

    /**
     * Set back to true on every onResume; each deliberate exit path clears it so that onStop does
     * not try to open a float window for a call that is ending.
     */
    private var needAutoMin: Boolean = true

    private var mAVChatUI: AvChatUiController? = null
    private var mRootView: View? = null

    val mAVChatListener: AvChatCallback = object : AvChatCallbackAdapter() {
        override fun onRemoteUserEnter(userId: String?) {
            super.onRemoteUserEnter(userId)
            val state = TencentAVChatManager.singleUiState
            // Only the creator's not-connected states move to connected here; for example
            // CREATE_VIDEO_NOT_CONNECT becomes CREATE_VIDEO_CONNECT, and showChatView then calls
            // showVideoConnected. Any other state is left as it is.
            if (ChatUIState.CREATE_AUDIO_NOT_CONNECT === state) {
                TencentAVChatManager.singleUiState = ChatUIState.CREATE_AUDIO_CONNECT
            } else if (ChatUIState.CREATE_VIDEO_NOT_CONNECT === state) {
                TencentAVChatManager.singleUiState = ChatUIState.CREATE_VIDEO_CONNECT
            }
            showChatView()

            // The caller starts timing when the peer arrives; a joiner starts it in onEnterRoom
            // instead, so the timer is started once on each side.
            if (mAction == ACTION_CREATE) {
                TencentAVChatManager.startElapsedTimer()
            }
            TencentAVChatManager.cancelInviteTimer()
            // joinRoom stores the local uid as pendingUid, so this skips the local user; any other
            // id gets a toast, is stored as pendingSid and is added to the UI.
            if (userId != null && userId != TencentAVChatManager.pendingUid) {
                ToastUtils.showShort(this@AVChatActivity, R.string.av_chat_had_link)
                TencentAVChatManager.pendingSid = userId
                if (mAVChatUI != null) {
                    mAVChatUI!!.notifyUserAdded(userId)
                }
            }
        }

        override fun onEnterRoom(result: Int, elapsed: Long) {
            super.onEnterRoom(result, elapsed)
            // A result of 0 is the only case that starts the joiner's timer; local audio is still
            // started whatever the result.
            if (result == 0 && mAction == ACTION_JOIN) {
                TencentAVChatManager.startElapsedTimer()
            }
            TencentAVChatManager.startLocalAudio2()
            // The speaker follows CallState.isScreenShare, and the microphone is muted whenever
            // CallState.isSpeakerOn is false.
            TencentAVChatManager.setSpeakerOn(CallState.isScreenShare)
            TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
        }

        override fun onRemoteVideoAvailable(userId: String?) {
            super.onRemoteVideoAvailable(userId)

            // Same filter on the local uid; the id is recorded in CallState here and removed again
            // in onRemoteVideoUnavailable.
            if (userId != TencentAVChatManager.pendingUid && userId != null) {
                if (mAVChatUI != null) {
                    mAVChatUI!!.notifyUserMuted(userId)
                }
                CallState.addUserId(userId)
            }
        }

        override fun onRemoteUserLeave(userId: String?, reason: Int) {
            super.onRemoteUserLeave(userId, reason)
            if (userId != null) {
                if (mAVChatUI != null) {
                    mAVChatUI!!.notifyUserRemoved(userId)
                }
            }
            // Any remote leave, even with a null id, ends the call without sending a message.
            logoutAndQuit(null)
        }

        override fun onRemoteAudioUnavailable(userId: String?) {
            super.onRemoteAudioUnavailable(userId)
        }

        override fun onDisconnect() {
            super.onDisconnect()
        }

        override fun onRemoteVideoUnavailable(userId: String?) {
            super.onRemoteVideoUnavailable(userId)
            if (userId != null && userId != TencentAVChatManager.pendingUid) {
                if (mAVChatUI != null) {
                    mAVChatUI!!.notifyUserUnmuted(userId)
                }
                CallState.removeUserId(userId)
            }
        }

        override fun onRemoteAudioAvailable(userId: String?) {
            super.onRemoteAudioAvailable(userId)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition is set before super.onCreate so that the slide-in animation applies to
        // this launch.
        overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out)
        super.onCreate(savedInstanceState)
        // Float services are stopped first, so a call reopened from the floating window does not
        // show both views.
        FloatWindowLauncher.stopFloatServices(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_av_chat, null)
        setContentView(mRootView)
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT)
        // initData must run before initSDK, joinRoom and initView, which read mRoomId, mType and
        // mMembers.
        initData()
        initSDK()
        // Only a call being created that was not reopened from the float window joins the room
        // here; incoming calls join through onStateEnter or onStateSwitch.
        if (AVChatUtils.isCreatingCall() && !AVChatActivity.isComeFromFloat) {
            joinRoom()
        }
        initView()
        initListener()

        // When AVChatUtils.getNetworkType returns 0, a tips toast is shown before the call goes
        // on.
        if (AVChatUtils.getNetworkType(this) == 0) {
            ToastUtils.showShort(this@AVChatActivity, R.string.av_chat_mobile_tips)
        }
    }

    override fun onResume() {
        super.onResume()
        needAutoMin = true
    }


    /**
     * Back presses are swallowed, so the screen is left only through hang up, refuse, minimize, an
     * error or stopping.
     */
    override fun onBackPressed() {
    }


    override fun onStop() {
        // Minimizes when the app goes to the background, unless an exit path has already cleared
        // the flag.
        if (needAutoMin) {
            toMinWindow()
        }
        super.onStop()
    }

    private fun initData() {
        // Reads the extras written by the companion launchers; the action defaults to
        // ACTION_CREATE and the type to 0.
        mAction = intent.getIntExtra(EXTRA_ACTION, ACTION_CREATE)
        mSid = intent.getStringExtra(EXTRA_SID)
        mMembers = intent.getStringArrayExtra(EXTRA_INVITE_LIST)
        mType = intent.getIntExtra(EXTRA_AVC_TYPE, 0)
        mRoomId = intent.getStringExtra(EXTRA_ROOM_ID)
    }

    private fun initSDK() {
        // The same listener is passed to both initCallListener and updateCallback, so the manager
        // reports events to this instance.
        TencentAVChatManager.initCallListener(this, getString(R.string.avChatAppKey), mAVChatListener)
        TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
        // The local preview is stopped when CallState says the camera is disabled.
        if (!CallState.isCameraEnabled) {
            TencentAVChatManager.stopLocalVideoPreview()
        }
        TencentAVChatManager.updateCallback(mAVChatListener)
    }

    private fun initView() {
        val imgAvChatSingleMin = mRootView?.findViewById<ImageView>(R.id.img_av_chat_single_min)
        imgAvChatSingleMin?.setOnClickListener { toMinWindow() }
        // The first invited member is the peer handed to the UI controller.
        val sid = mMembers[0]
        mAVChatUI = AvChatUiController(uid, sid, mRoomId)
        mRootView?.let { rootView ->
            mAVChatUI!!.bind(this, rootView, object : ChatStateListener {
                // Accept path: stops the ringtone and joins through joinRoom2. The accept message
                // is sent at once, without waiting for the join result.
                override fun onStateEnter(toUid: String, roomId: String, state: ChatUIState) {
                    AVChatSoundPlayer.getInstance(this@AVChatActivity).stop()
                    showLoading(false)
                    TencentAVChatManager.joinRoom2(this@AVChatActivity, uid, mSid
                            ?: "", roomId, success = {
                        Handler(Looper.getMainLooper()).post {
                            TencentAVChatManager.singleUiState = state
                            joinRoom()
                            showChatView()
                            hideTipsDialog()
                        }
                    }, failed = {
                        Handler(Looper.getMainLooper()).post {
                            // A failed join ends the call through quitRoom2 with no message
                            // callback.
                            logoutAndQuit()
                            hideTipsDialog()
                        }
                    })
                    // 发送接听消息
                    AVChatUtils.sendAcceptMessage(true, roomId, toUid)
                    showChatView()
                }

                override fun onStateExit(toUid: String, roomId: String, state: ChatUIState) {
                    Log.d("avchat","调用了handupTheCall"+System.currentTimeMillis())
                    showLoading(false)
                    AVChatSoundPlayer.getInstance(this@AVChatActivity).stop()
                    // The HANGUP message is built inside the quit callback, so it carries the
                    // elapsed seconds counted up to the quit.
                    logoutAndQuit {
                        // 发送结束消息
                        val bean = IMBodyBean()
                        bean.roomId = mRoomId
                        bean.roomType = mType
                        bean.operation = "HANGUP"
                        bean.callDuration = AVChatUtils.formatDuration(TencentAVChatManager.elapsedSeconds)

                        val createStateType = AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState)

                        // When getCreateStateType returns 0, the local uid is recorded as creator,
                        // otherwise toUid; the other handlers repeat the same rule.
                        bean.creatorUserId = if (createStateType == 0) uid else toUid
                        AVChatUtils.sendBodyMessage(toUid, bean, IMBodyBean.MESSAGE_VISIBLE)

                        hideTipsDialog()
                    }
                    ToastUtils.showShort(this@AVChatActivity, R.string.av_chat_had_handup)
                }

                // Same flow as hang up, but it sends CANCEL and no duration.
                override fun onStateRefresh(toUid: String, roomId: String, state: ChatUIState) {
                    showLoading(false)
                    AVChatSoundPlayer.getInstance(this@AVChatActivity).stop()
                    logoutAndQuit {
                        // 发送取消通话消息
                        val bean = IMBodyBean()
                        bean.roomId = mRoomId
                        bean.roomType = mType
                        bean.operation = "CANCEL"

                        val createStateType = AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState)
                        bean.creatorUserId = if (createStateType == 0) uid else toUid
                        AVChatUtils.sendBodyMessage(toUid, bean, IMBodyBean.MESSAGE_VISIBLE)

                        hideTipsDialog()
                    }
                }

                override fun onStateTransition(toUid: String, roomId: String, oldState: ChatUIState, newState: ChatUIState) {
                    // 发送切换消息
                    val bean = IMBodyBean()
                    bean.roomId = mRoomId
                    // Switches the room type: for example, a video call sends CHAT_TYPE_AUDIO, and
                    // any other type sends CHAT_TYPE_VIDEO.
                    bean.roomType = if (mType == IMBodyBean.CHAT_TYPE_VIDEO) IMBodyBean.CHAT_TYPE_AUDIO else IMBodyBean.CHAT_TYPE_VIDEO
                    bean.operation = "TRANSFORM"

                    val createStateType = AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState)
                    bean.creatorUserId = if (createStateType == 0) uid else toUid
                    // The switch is sent as an invisible message, unlike the visible hang up,
                    // cancel and refuse messages.
                    AVChatUtils.sendBodyMessage(toUid, bean, IMBodyBean.MESSAGE_INVISIBLE)

                    // mType is updated only after the message is sent, so the message carries the
                    // new type while local state follows it.
                    mType = bean.roomType
                    TencentAVChatManager.singleUiState = newState
                    showChatView()
                    // Entering a connected video state with a known remote user tells the
                    // controller through notifyUserVideoOff.
                    if (!TextUtils.isEmpty(TencentAVChatManager.pendingSid) && (ChatUIState.CREATE_VIDEO_CONNECT === newState || ChatUIState.RECEIVE_VIDEO_CONNECT === newState)) {
                        val pendingSid = TencentAVChatManager.pendingSid
                        if (pendingSid != null) {
                            if (mAVChatUI != null) {
                                mAVChatUI!!.notifyUserVideoOff(pendingSid)
                            }
                        }
                    }
                }

                override fun onStateUpdate(toUid: String, roomId: String, state: ChatUIState) {
                    AVChatSoundPlayer.getInstance(this@AVChatActivity).stop()
                    showLoading(false)
                    // Refuse path: quits through refuseAvChat and sends REFUSE in its callback,
                    // while a negative accept message goes out immediately.
                    refuseAndQuit {
                        // 发送拒绝接听消息
                        val bean = IMBodyBean()
                        bean.roomId = mRoomId
                        bean.roomType = mType
                        bean.operation = "REFUSE"

                        val createStateType = AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState)
                        bean.creatorUserId = if (createStateType == 0) uid else toUid
                        AVChatUtils.sendBodyMessage(toUid, bean, IMBodyBean.MESSAGE_VISIBLE)

                        hideTipsDialog()
                    }
                    AVChatUtils.sendAcceptMessage(false, roomId, toUid)
                }

                // Combines a TRANSFORM message, as in onStateTransition, with the accept and join
                // flow of onStateEnter, storing newState on success.
                override fun onStateSwitch(toUid: String, roomId: String, oldState: ChatUIState, newState: ChatUIState) {
                    // 发送切换消息
                    val bean = IMBodyBean()
                    bean.roomId = mRoomId
                    bean.roomType = if (mType == IMBodyBean.CHAT_TYPE_VIDEO) IMBodyBean.CHAT_TYPE_AUDIO else IMBodyBean.CHAT_TYPE_VIDEO
                    bean.operation = "TRANSFORM"
                    val createStateType = AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState)
                    bean.creatorUserId = if (createStateType == 0) uid else toUid
                    AVChatUtils.sendBodyMessage(toUid, bean, IMBodyBean.MESSAGE_INVISIBLE)
                    mType = bean.roomType

                    AVChatSoundPlayer.getInstance(this@AVChatActivity).stop()
                    showLoading(false)
                    // 发送接听消息
                    AVChatUtils.sendAcceptMessage(true, roomId, toUid)
                    TencentAVChatManager.joinRoom2(this@AVChatActivity, uid, mSid
                            ?: "", roomId, success = {
                        Handler(Looper.getMainLooper()).post {
                            TencentAVChatManager.singleUiState = newState
                            showChatView()
                            joinRoom()
                            hideTipsDialog()
                        }
                    }, failed = {
                        Handler(Looper.getMainLooper()).post {
                            logoutAndQuit()
                            hideTipsDialog()
                        }
                    })
                }
            })
        }
        // Renders the starting state once the controller is bound.
        showChatView()
    }

    private fun initListener() {
        TencentAVChatManager.errorLive.observeWithVersionSync(this, Observer {
            // The toast shows only for a non-zero code with a message, but every emission stops
            // the ringtone and closes the screen without minimizing.
            if (it.code != 0) {
                if (!it.msg.isNullOrEmpty()) {
                    ToastUtils.showShort(this, it.msg)
                }
            }
            AVChatSoundPlayer.getInstance(this).stop()
            needAutoMin = false
            finish()
        }, false)
        TencentAVChatManager.mutedLive.observeWithVersionSync(this, Observer {
            // Any emission of mutedLive ends the call.
            logoutAndQuit(null)
        }, false)
        // An emission of audioRouteLive is handled as no answer: NOTACCEPT goes to the first
        // member, then the call is quit and a toast shown.
        TencentAVChatManager.audioRouteLive.observeWithVersionSync(this, Observer {
            val sid = mMembers[0]
            val bean = IMBodyBean()
            bean.roomId = mRoomId
            bean.roomType = mType
            bean.operation = "NOTACCEPT"
            val createStateType = AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState)
            bean.creatorUserId = if (createStateType == 0) uid else sid
            AVChatUtils.sendBodyMessage(sid, bean, IMBodyBean.MESSAGE_VISIBLE)
            logoutAndQuit(null)
            ToastUtils.showShort(this@AVChatActivity, R.string.av_chat_had_noanswer)
        }, false)
        TencentAVChatManager.elapsedLive.observeWithVersionSync(this, Observer {
            // Elapsed ticks reach the UI only when the controller is a CallViewBase.
            if (mAVChatUI is CallViewBase) {
                (mAVChatUI as CallViewBase).showDuration(it)
            }
        }, false)
        TencentAVChatManager.uiStateLive.observeWithVersionSync(this, Observer {
            mType = AVChatUtils.getVideoChatType()
            showChatView()
            // Same check as in onStateTransition, but this path calls notifyUserVideoOn.
            if (!TextUtils.isEmpty(TencentAVChatManager.pendingSid) && (ChatUIState.CREATE_VIDEO_CONNECT === it || ChatUIState.RECEIVE_VIDEO_CONNECT === it)) {
                val pendingSid = TencentAVChatManager.pendingSid
                if (pendingSid != null) {
                    if (mAVChatUI != null) {
                        mAVChatUI!!.notifyUserVideoOn(pendingSid)
                    }
                }
            }
        }, false)
    }

    /**
     * Maps the shared state to a UI method. Audio states always pass false to muteLocalVideo2,
     * video states pass CallState.isCameraEnabled, and NORMAL or any other state changes nothing.
     */
    fun showChatView() {
        when (TencentAVChatManager.singleUiState) {
            ChatUIState.CREATE_AUDIO_NOT_CONNECT -> {
                TencentAVChatManager.muteLocalVideo2(false)
                if (mAVChatUI != null) {
                    mAVChatUI!!.onCallEnded()
                }
            }
            ChatUIState.RECEIVE_AUDIO_CONNECT, ChatUIState.CREATE_AUDIO_CONNECT -> {
                TencentAVChatManager.muteLocalVideo2(false)
                if (mAVChatUI != null) {
                    mAVChatUI!!.showConnected()
                }
            }
            ChatUIState.RECEIVE_AUDIO_NOT_CONNECT -> {
                TencentAVChatManager.muteLocalVideo2(false)
                if (mAVChatUI != null) {
                    mAVChatUI!!.showAudioRinging()
                }
            }
            ChatUIState.CREATE_VIDEO_NOT_CONNECT -> {
                TencentAVChatManager.muteLocalVideo2(CallState.isCameraEnabled)
                if (mAVChatUI != null) {
                    mAVChatUI!!.onCallReset()
                }
            }
            ChatUIState.RECEIVE_VIDEO_CONNECT, ChatUIState.CREATE_VIDEO_CONNECT -> {
                TencentAVChatManager.muteLocalVideo2(CallState.isCameraEnabled)
                if (mAVChatUI != null) {
                    mAVChatUI!!.showVideoConnected()
                }
            }
            ChatUIState.RECEIVE_VIDEO_NOT_CONNECT -> {
                TencentAVChatManager.muteLocalVideo2(CallState.isCameraEnabled)
                if (mAVChatUI != null) {
                    mAVChatUI!!.showVideoRinging()
                }
            }
            else -> {
            }
        }
    }

    fun joinRoom() {
        // Storing the local uid here lets the remote callbacks skip the user's own id.
        TencentAVChatManager.pendingUid = uid
        // Passes 0 for video calls and 2 for any other type.
        TencentAVChatManager.checkAndJoinRoom(context, uid, mRoomId, if (mType == IMBodyBean.CHAT_TYPE_VIDEO) 0 else 2)
    }

    fun logoutAndQuit(action: (() -> Unit)? = null) {
        // Cleared before quitting so the onStop that follows finishing does not open a float
        // window.
        needAutoMin = false
        TencentAVChatManager.quitRoom2(this, uid,mRoomId,true, action)
    }

    fun refuseAndQuit(action: (() -> Unit)? = null) {
        needAutoMin = false
        TencentAVChatManager.refuseAvChat(this, uid,mRoomId,action)
    }

    private fun toMinWindow() {
        // Cleared even when no window is shown; in that case the screen stays open until the next
        // onResume sets the flag again.
        needAutoMin = false
        // The float window opens only when a single or group call is active and strict float
        // permission is granted.
        if ((TencentAVChatManager.singleUiState !== ChatUIState.NORMAL
                        || TencentAVChatManager.groupUiState !== ChatUIState.NORMAL)
                && FloatWindowLauncher.hasFloatPermissionStrict(this)) {
            TencentAVChatManager.showFloatWindow(this, mSid, mMembers[0], mRoomId, mType)
            finish()
        }
    }

    companion object {
        const val EXTRA_ACTION = "action"
        const val EXTRA_SID = "sid"
        const val EXTRA_INVITE_LIST = "inviteList"
        const val EXTRA_AVC_TYPE = "chatType"
        const val EXTRA_ROOM_ID = "roomId"

        const val ACTION_CREATE: Int = 0
        const val ACTION_JOIN: Int = 1

        /**
         * Process-wide flag written by each launcher; only openByFloat sets it to true, and
         * onCreate reads it.
         */
        private var isComeFromFloat = false

        fun isComeFromFloat(): Boolean {
            return isComeFromFloat
        }


        /**
         * Starts an outgoing call; this screen then joins the room itself in onCreate.
         */
        @JvmStatic
        fun create(activity: Activity, sid: String, array: Array<String>, roomId: String, type: Int) {
            setComeFromFloat(false)
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, ACTION_CREATE)
            intent.putExtra(EXTRA_AVC_TYPE, type)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            intent.putExtra(EXTRA_INVITE_LIST, array)
            startWithIntent(activity, intent)
        }

        /**
         * Opens the screen as ACTION_JOIN, so the elapsed timer starts from onEnterRoom.
         */
        @JvmStatic
        fun join(activity: Context, sid: String, roomId: String, array: Array<String>, type: Int) {
            setComeFromFloat(false)
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, ACTION_JOIN)
            intent.putExtra(EXTRA_AVC_TYPE, type)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            intent.putExtra(EXTRA_INVITE_LIST, array)
            startWithIntent(activity, intent)
        }

        /**
         * Reopens the call from the floating window with the caller's own action, and marks the
         * launch so onCreate skips joining.
         */
        @JvmStatic
        fun openByFloat(activity: Context, sid: String, roomId: String, array: Array<String>, type: Int, action: Int) {

            setComeFromFloat(true)
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, action)
            intent.putExtra(EXTRA_AVC_TYPE, type)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            intent.putExtra(EXTRA_INVITE_LIST, array)
            startWithIntent(activity, intent)
        }

        fun setComeFromFloat(value: Boolean) {
            isComeFromFloat = value
        }

        /**
         * The component is set explicitly, and FLAG_ACTIVITY_NEW_TASK is added because
         * startActivity from a non-Activity context needs it.
         */
        private fun startWithIntent(context: Context, intent: Intent) {
            intent.component = ComponentName(context, AVChatActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
