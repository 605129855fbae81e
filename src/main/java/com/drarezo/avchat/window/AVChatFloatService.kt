/*
 * Runs the floating call windows shown over other apps: a top banner for an incoming call
 * (floatType 0) and a movable small window for a call in progress (floatType 1). Call data arrives
 * through onStartCommand extras or local broadcasts and is kept in mData, and each redraw reads
 * mData together with the shared CallState and TencentAVChatManager flags. Call events reach the
 * service in two ways: an AvChatCallback registered in onCreate, and LiveData observers owned by
 * the service's own lifecycle registry. Each event updates shared state and then redraws whichever
 * window mData.floatType selects.
 */
package com.drarezo.avchat.window

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVChatActivity
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.ErrorBean
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.utils.OrgUtils
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ToastUtils
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.tencent.rtmp.ui.TXCloudVideoView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.tbruyelle.rxpermissions2.RxPermissions
import app.avchat.AvChatCallback
import app.avchat.AvChatCallbackAdapter
import app.activity.ActivityStack
import app.avchat.floating.FloatWindowLauncher
import app.call.state.CallState

/*
* 缩小上浮窗口后的页面效果
* */
class AVChatFloatService : Service(),
    FloatingWindowHelper.SlideListener, FloatingWindowHelper.ClickListener,
    LifecycleOwner {
    /**
     * Inflated once in onCreate and reused for every banner shown; containsView is checked before
     * adding it, so redraws never add it twice.
     */
    private lateinit var mTopNoticeView: View
    private lateinit var mMoveNoticeView: View

    //右上角通话时长
    var txtAudioTime: TextView? = null
    /**
     * Both are rebound on every showMoveFloatNotice and stay null until the movable window is
     * first drawn, so showTitleTimeTips has no effect before then.
     */
    var txtVideoTime: TextView? = null

    /**
     * The bean of the current call. onStartCommand, both show methods and the uiState observer
     * write it; floatType selects the window and chatType selects the audio or video layout.
     */
    private var mData: AVFloatWindowBean? = null

    /**
     * Moved by hand through the service callbacks: ON_CREATE in onCreate, ON_START in onStart,
     * ON_RESUME in onBind, ON_STOP in onUnbind and ON_DESTROY in onDestroy. Every observer in
     * initListener uses this service as its owner.
     */
    private val mLifecycleRegistry = LifecycleRegistry(this)

    private lateinit var mFloatingWindowHelper: FloatingWindowHelper

    /**
     * The broadcast action alone picks the window to draw; the bean travels in the "data" extra,
     * the same key onStartCommand reads.
     */
    private var mLocalBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    ACTION_SHOW_TOP_NOTICE_SINGLE -> {
                        val data: AVFloatWindowBean = intent?.getSerializableExtra("data") as AVFloatWindowBean
                        showTopFloatNotice(data)
                    }

                    ACTION_SHOW_MOVE_NOTICE_SINGLE -> {
                        val data: AVFloatWindowBean = intent?.getSerializableExtra("data") as AVFloatWindowBean
                        showMoveFloatNotice(data)
                    }
                }
            }
        }


    /**
     * Remote events from TencentAVChatManager.pendingUid are ignored in the video and enter
     * handlers. The others either update CallState and redraw the movable window, or end the call.
     */
    val mAVChatListener: AvChatCallback = object : AvChatCallbackAdapter() {

        override fun onRemoteVideoAvailable(player: String?) {
            super.onRemoteVideoAvailable(player)
            // A remote user turning on video is recorded in CallState.userIds, and
            // isAudioWaitingShown is set to true. showMoveFloatNotice then takes its remote video
            // branch once the call is connected and isShowFloat is set.
            if (player != null && player != TencentAVChatManager.pendingUid) {
                CallState.addUserId(player)
                CallState.isAudioWaitingShown = true
                showMoveFloatNotice(mData)
                CallState.addUserId(player)
            }
        }

        // 远端视频不可用
        override fun onRemoteVideoUnavailable(player: String?) {
            super.onRemoteVideoUnavailable(player)
            // This mirrors the handler above: the user is dropped and isAudioWaitingShown is
            // cleared, so the connected video window falls back to the avatar branch or to the
            // local camera branch.
            if (player != null && player != TencentAVChatManager.pendingUid) {
                CallState.removeUserId(player)
                CallState.isAudioWaitingShown = false
                showMoveFloatNotice(mData)
                CallState.removeUserId(player)
            }
        }

        override fun onDisconnect() {
            super.onDisconnect()
        }

        //语音可用
        override fun onRemoteAudioAvailable(player: String?) {
            super.onRemoteAudioAvailable(player)

        }



        // 语音不可用
        override fun onRemoteAudioUnavailable(player: String?) {
            super.onRemoteAudioUnavailable(player)
        }

        override fun onRemoteUserEnter(userId: String?) {
            super.onRemoteUserEnter(userId)
            // When the caller created the call and it is still waiting, a remote user entering
            // promotes the state to its connected form; states the receiver started in are left
            // unchanged.
            val uiState = TencentAVChatManager.singleUiState
            if (ChatUIState.CREATE_AUDIO_NOT_CONNECT === uiState) {
                //首先创建语音通话，音频不可用到可用
                TencentAVChatManager.singleUiState = ChatUIState.CREATE_AUDIO_CONNECT
            } else if (ChatUIState.CREATE_VIDEO_NOT_CONNECT === uiState) {
                //首先创建视频通话，视频不可用到可用
                TencentAVChatManager.singleUiState = ChatUIState.CREATE_VIDEO_CONNECT
            }
            //对方接听才开始计时
            TencentAVChatManager.startElapsedTimer()
            // Someone has joined, so the invite timeout is cancelled and the ringing is stopped,
            // whatever the state was.
            TencentAVChatManager.cancelInviteTimer()

            AVChatSoundPlayer.getInstance(this@AVChatFloatService).stop()
            // Records the joined user as pendingSid. Only the movable window is redrawn, so an
            // open top banner keeps its incoming-call look.
            if (userId != TencentAVChatManager.pendingUid) {
                TencentAVChatManager.pendingSid = userId

                if (mData?.floatType == 1) {
                    showMoveFloatNotice(mData)
                }
            }

        }

        override fun onEnterRoom(result: Int, elapsed: Long) {
            super.onEnterRoom(result, elapsed)
            // The elapsed timer starts here only when entering the room succeeded (result 0) and
            // the create state type is 1. onRemoteUserEnter starts it in every other case.
            if (result === 0 && AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState) === 1) {
                //对方接听才开始计时
                TencentAVChatManager.startElapsedTimer()
            }
            // Local audio is started and then muted whenever CallState.isSpeakerOn is false, the
            // same flag that MicCheckListener writes from the float mic checkbox.
            TencentAVChatManager.startLocalAudio2()
            TencentAVChatManager.setSpeakerOn(
                CallState.isScreenShare
            )
            TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
        }

        // Any remote user leaving ends the call on this side. If mData is null, empty uid and
        // roomId strings are passed.
        override fun onRemoteUserLeave(userId: String?, reason: Int) {
            super.onRemoteUserLeave(userId, reason)
            //对方主动挂断
            TencentAVChatManager.quitRoom2(
                this@AVChatFloatService,
                mData?.uid ?: "",
                mData?.roomId ?: "", false
            )
        }
    }

    /**
     * The order matters: the views and mFloatingWindowHelper are lateinit and must exist before
     * initListener, because its observers call the show methods, and those would throw on an
     * uninitialised property.
     */
    override fun onCreate() {
        super.onCreate()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        isStart = true
        val appKey= resources.getString(R.string.avChatAppKey)
        // The call listener is set up with the app key from resources, and the same listener is
        // then passed to updateCallback.
        TencentAVChatManager.initCallListener(this,appKey,mAVChatListener)
        TencentAVChatManager.updateCallback(mAVChatListener)
        val localIntentFilter = IntentFilter()
        localIntentFilter.addAction(ACTION_SHOW_TOP_NOTICE_SINGLE)
        localIntentFilter.addAction(ACTION_SHOW_MOVE_NOTICE_SINGLE)
        LocalBroadcastManager.getInstance(this@AVChatFloatService)
            .registerReceiver(mLocalBroadcastReceiver, localIntentFilter)
        mFloatingWindowHelper = FloatingWindowHelper(this)
        mFloatingWindowHelper.setSlideListener(this)
        initTopNotice()
        initMoveNotice()

        initListener()
    }

    /**
     * Moves the lifecycle owner to STARTED, the state the lifecycle-bound observers from
     * initListener run in.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Subscribes this service to five LiveData streams of TencentAVChatManager. Each is tied to
     * mLifecycleRegistry, so they are removed when onDestroy sends ON_DESTROY.
     */
    private fun initListener(){
        //通话错误
        TencentAVChatManager.errorLive.observeWithVersionSync(this, object : androidx.lifecycle.Observer<ErrorBean> {
            override fun onChanged(errorBean: ErrorBean) {
                // A toast appears only for a non-zero code with a message, but the ringing is
                // stopped on every error emission, code 0 included.
                if (0 != errorBean.code && !errorBean.msg.isNullOrEmpty()) {
                        ToastUtils.showShort(
                            this@AVChatFloatService,
                            errorBean.msg
                        )
                }
                AVChatSoundPlayer.getInstance(this@AVChatFloatService).stop()
            }
        }, false)

        //对方无响应，取消，网络原因结束
        TencentAVChatManager.mutedLive.observeWithVersionSync(this, object : androidx.lifecycle.Observer<Boolean?> {
            // Every emission ends the call and stops the service, whatever the Boolean value, null
            // included.
            override fun onChanged(aBoolean: Boolean?) {
                TencentAVChatManager.quitRoom2(
                    this@AVChatFloatService,
                    mData?.uid ?: "",
                    mData?.roomId ?: "", false
                )
                stopSelf()
            }
        }, false)

        //对方无应答
        TencentAVChatManager.audioRouteLive.observeWithVersionSync(this, object : androidx.lifecycle.Observer<Boolean?>{
            // Before quitting, a NOTACCEPT body message for the room is sent to mData.fid, marked
            // visible, with the local uid as creator. Without mData it goes to an empty fid as an
            // audio room type.
            override fun onChanged(aBoolean: Boolean?) {
                val fid= mData?.fid ?:""
                val msgAccept = IMBodyBean()
                msgAccept.roomId = mData?.roomId ?: ""
                msgAccept.roomType = mData?.chatType ?: IMBodyBean.CHAT_TYPE_AUDIO
                msgAccept.setOperation("NOTACCEPT")
                msgAccept.setCreatorUserId(AVChatSDK.getContext().uid)
                AVChatUtils.sendBodyMessage(fid, msgAccept,IMBodyBean.MESSAGE_VISIBLE)
                TencentAVChatManager.quitRoom2(
                    this@AVChatFloatService,
                    mData?.uid ?: "",
                    mData?.roomId ?: "", false
                )
                ToastUtils.showShort(
                    this@AVChatFloatService,
                    R.string.av_chat_had_noanswer
                )
                stopSelf()

            }
        }, false)

        //通话时间
        TencentAVChatManager.elapsedLive.observeWithVersionSync(this, object : androidx.lifecycle.Observer<Int?>{
            // A null emission is shown as the formatted value of 0.
            override fun onChanged(integer: Int?) {
                showTitleTimeTips(integer)
            }
        }, false)
//UI
        TencentAVChatManager.uiStateLive.observeWithVersionSync(this, object : androidx.lifecycle.Observer<ChatUIState?>{
            // Maps the call state onto mData.chatType and then redraws. floatType 0 selects the
            // banner; any other value, or a null mData, goes to showMoveFloatNotice, which returns
            // at once on null.
            override fun onChanged(chatUIState: ChatUIState?) {
                when (chatUIState) {
                    ChatUIState.RECEIVE_AUDIO_NOT_CONNECT,
                    ChatUIState.RECEIVE_AUDIO_CONNECT,
                    ChatUIState.CREATE_AUDIO_CONNECT,
                    ChatUIState.CREATE_AUDIO_NOT_CONNECT -> {
                        //音频通话
                        TencentAVChatManager.muteLocalVideo2(false)
                        mData?.chatType = IMBodyBean.CHAT_TYPE_AUDIO
                    }
                    ChatUIState.CREATE_VIDEO_CONNECT, ChatUIState.RECEIVE_VIDEO_CONNECT -> {
                        //视频连接成功
                        TencentAVChatManager.stopLocalVideoPreview()
                        CallState.isCameraEnabled = false
                        CallState.isAudioWaitingShown = true
                        mData?.chatType = IMBodyBean.CHAT_TYPE_VIDEO
                    }
                    ChatUIState.CREATE_VIDEO_NOT_CONNECT, ChatUIState.RECEIVE_VIDEO_NOT_CONNECT -> {
                        mData?.chatType = IMBodyBean.CHAT_TYPE_VIDEO
                    }
                    else -> {
                    }
                }

                if (mData?.floatType == 0) {
                    showTopFloatNotice(mData)
                } else {
                    showMoveFloatNotice(mData)
                }
            }
        }, false)
    }

    /**
     * Only a non-null "data" extra replaces mData and triggers FloatWindowLauncher.showNotice. A
     * restart with no extra leaves the current bean and windows as they are.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val data = intent?.getSerializableExtra(
            "data"
        ) as AVFloatWindowBean?
        if (null != data) {
            mData = data
            FloatWindowLauncher.showNotice(this, data)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding gives callers no interface, but it moves the lifecycle to RESUMED.
     */
    override fun onBind(intent: Intent?): IBinder? {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        return super.onUnbind(intent)
    }

    /**
     * ON_DESTROY is sent first so the lifecycle-bound observers are removed before the receiver
     * and the window helper are torn down; isStart is then cleared for outside callers.
     */
    override fun onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver)
        mFloatingWindowHelper.destroy()
        isStart = false
        super.onDestroy()
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    //语音通话更多中设置免提和这个要同步
    object MicCheckListener : CompoundButton.OnCheckedChangeListener {
        /**
         * A single shared object serves every redraw. Checked means unmuted: checking it calls
         * muteLocalAudio2(false) and stores true in CallState.isSpeakerOn, which onEnterRoom
         * reads.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            //开启声音
            TencentAVChatManager.muteLocalAudio2(!isChecked)
            CallState.isSpeakerOn = isChecked
        }
    }

    /*
   * 视频大小框布局
   * */
    private fun initMoveNotice() {
        // Inflated with no parent, since the window helper attaches it later through
        // addMovableView.
        mMoveNoticeView = LayoutInflater.from(this).inflate(R.layout.view_move_av_notice, null, false)
    }

    /**
     * Redraws the whole movable window from CallState on each call. For example, a connected video
     * call with isShowFloat true, isAudioWaitingShown true and userIds ["u1"] shows u1's remote
     * video in video_float_view, hides the avatar, and lets dealLocalVideo decide on the local
     * inset.
     */
    private fun showMoveFloatNotice(data: AVFloatWindowBean?) {
        data ?: return
        mData = data
        data.floatType = 1
        if (!mFloatingWindowHelper.containsView(mMoveNoticeView)) {
            mFloatingWindowHelper.addMovableView(mMoveNoticeView)
        }
        mFloatingWindowHelper.setClickListener(this)

        //右上角通话时长文本
        txtAudioTime = mMoveNoticeView.findViewById(R.id.tv_audio_notice_time)
        txtVideoTime = mMoveNoticeView.findViewById(R.id.tv_video_notice_time)
        // isChecked is set before the listener is reattached. A listener left from an earlier
        // redraw may fire, but it only writes the same isSpeakerOn value back.
        val micCheck = mMoveNoticeView.findViewById<CheckBox>(R.id.check_float_mic)
        //回显
        micCheck.isChecked = CallState.isSpeakerOn
        micCheck.setOnCheckedChangeListener(MicCheckListener)

        // While any party is not connected, the mic toggle is hidden and both time labels show the
        // waiting tip; the elapsed observer overwrites them once the timer emits.
        if (TencentAVChatManager.isAnyNotConnected()) {
            micCheck.visibility = View.GONE
            txtAudioTime?.text = resources.getString(R.string.av_chat_float_window_tips)
            txtVideoTime?.text = resources.getString(R.string.av_chat_float_window_tips)
        } else {
            micCheck.visibility = View.VISIBLE
        }

        // Only the video chat type uses the video layout; every other chatType value falls through
        // to the audio layout.
        if (data.chatType == IMBodyBean.CHAT_TYPE_VIDEO) {
            mMoveNoticeView.findViewById<RelativeLayout>(R.id.lay_float_audio).visibility = View.GONE
            mMoveNoticeView.findViewById<RelativeLayout>(R.id.lay_float_video).visibility = View.VISIBLE
            //视频等待页面
            if (TencentAVChatManager.isAnyNotConnected()) { //等待连接
                mMoveNoticeView.findViewById<RelativeLayout>(R.id.lay_float_video_wait).visibility = View.VISIBLE
                mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.GONE

                // While waiting, the camera preview fills the waiting view. callStatus 0 is passed
                // as the same first argument that dealLocalVideo names isFront.
                if (CallState.isCameraEnabled) {
                    TencentAVChatManager.startLocalPreview2(
                        CallState.callStatus === 0,
                        mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_video_wait)
                    )
                } else {
                    TencentAVChatManager.stopLocalVideoPreview()
                }
            } else { //已连接
                mMoveNoticeView.findViewById<RelativeLayout>(R.id.lay_float_video_wait).visibility = View.GONE
                mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.VISIBLE
                // Remote video is shown only if a remote user id has been recorded. userIds[0],
                // the first user added by onRemoteVideoAvailable, is the one rendered.
                if (CallState.isShowFloat && CallState.isAudioWaitingShown && 0 < CallState.userIds.size ) {//话筒打开、远端画面打开、对方在大画面
                    val remoteUserId = CallState.userIds[0].toString()
                    mMoveNoticeView.findViewById<FrameLayout>(R.id.layout_float_video_avatar).visibility =  View.GONE
                    mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.VISIBLE
                    TencentAVChatManager.startRemotePreview(remoteUserId, mMoveNoticeView.findViewById<View>(R.id.video_float_view) as TXCloudVideoView)
                    dealLocalVideo()
                } else if(CallState.isShowFloat && !CallState.isAudioWaitingShown) { //话简关闭、远端画面打开、对方在头像
                        mMoveNoticeView.findViewById<FrameLayout>(R.id.layout_float_video_avatar).visibility =  View.VISIBLE
                        mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.GONE
                        getUserData(
                            mData?.fid ?: "",
                            mMoveNoticeView.findViewById<View>(R.id.img_float_video_avatar) as ImageView?,
                            mMoveNoticeView.findViewById<View>(R.id.tv_float_video_avatar) as TextView?,
                            resources.getDimensionPixelSize(R.dimen.mc_px_110)
                        )
                        dealLocalVideo()
                    } else if (!CallState.isShowFloat && CallState.isVideoWaitingShown) { //话筒打开、远端画面关闭、对方在小窗口
                        mMoveNoticeView.findViewById<FrameLayout>(R.id.layout_float_video_avatar).visibility =  View.GONE
                        mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view_local).visibility = View.GONE
                        mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.VISIBLE
                        TencentAVChatManager.startLocalPreview2(true, mMoveNoticeView.findViewById<View>(R.id.video_float_view) as TXCloudVideoView)
                    } else { //话简、视频都关闭 显示对方头像
                        mMoveNoticeView.findViewById<FrameLayout>(R.id.layout_float_video_avatar).visibility =  View.VISIBLE
                        mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view).visibility = View.GONE
                        mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view_local).visibility = View.GONE
                        TencentAVChatManager.stopLocalVideoPreview()
                        getUserData(
                            mData?.fid ?: "",
                            mMoveNoticeView.findViewById<View>(R.id.img_float_video_avatar) as ImageView?,
                            mMoveNoticeView.findViewById<View>(R.id.tv_float_video_avatar) as TextView?,
                            resources.getDimensionPixelSize(R.dimen.mc_px_110)
                        )
                    }
                }

            } else {
                mMoveNoticeView.findViewById<RelativeLayout>(R.id.lay_float_audio).visibility = View.VISIBLE
                mMoveNoticeView.findViewById<RelativeLayout>(R.id.lay_float_video).visibility = View.GONE

            }
    }

    /*
    * 处理小窗口的视频布局
    * */
    private fun dealLocalVideo() {
        // The local inset follows CallState.isCameraEnabled alone. When the flag is off, the view
        // is hidden and the preview is stopped, so the camera is not left running off screen.
        if (CallState.isCameraEnabled) {
            mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view_local).visibility = View.VISIBLE
            val isFront = CallState.callStatus === 0
            TencentAVChatManager.startLocalPreview2(
                isFront,
                mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view_local)
            )
        } else {
            mMoveNoticeView.findViewById<TXCloudVideoView>(R.id.video_float_view_local).visibility = View.GONE
            TencentAVChatManager.stopLocalVideoPreview()
        }
    }

    /*
    * 显示小窗口的通话持续时长
    * */
    private fun showTitleTimeTips(time: Int?) {
        // The audio and video labels get the same text, so whichever layout is visible shows the
        // current duration.
        txtAudioTime?.text = AVChatUtils.formatDuration(time ?: 0)

        txtVideoTime?.text = AVChatUtils.formatDuration(time ?: 0)

    }

    /**
     * Inflated once with no parent, like the movable view, and attached by addTopView when the
     * banner is first shown.
     */
    private fun initTopNotice() {
        mTopNoticeView =
            LayoutInflater.from(this).inflate(R.layout.view_top_av_notice, null, false)
    }

    /**
     * Draws the incoming-call banner: the video or audio chat type picks the tip text and the
     * answer icon. New refuse and answer listeners bound to this bean are installed on each
     * redraw.
     */
    private fun showTopFloatNotice(b: AVFloatWindowBean?) {
        b ?: return
        mData = b
        b.floatType = 0
        if (!mFloatingWindowHelper.containsView(mTopNoticeView)) {
            mFloatingWindowHelper.addTopView(mTopNoticeView)
        }
        mFloatingWindowHelper.setClickListener(this)
        mTopNoticeView.findViewById<TextView>(R.id.tv_av_notice_name).text = b.name
        mTopNoticeView.findViewById<TextView>(R.id.tv_answer_tips).text = resources.getString(if (b.chatType == IMBodyBean.CHAT_TYPE_VIDEO) R.string.av_chat_top_video_tip else R.string.av_chat_top_audio_tip)
        mTopNoticeView.findViewById<ImageView>(R.id.img_av_top_receive)
            .setBackgroundResource(if (b.chatType == IMBodyBean.CHAT_TYPE_VIDEO) R.drawable.av_chat_video_float_receive else R.drawable.av_chat_audio_float_receive)
        //拒绝按钮
        mTopNoticeView.findViewById<ImageView>(R.id.img_av_top_refuse).setOnClickListener {
            // Refusing removes only the banner; the service keeps running and mData still holds
            // the refused call.
            TencentAVChatManager.refuseByFloat(this@AVChatFloatService, b)
            AVChatUtils.sendAcceptMessage(false, b.roomId ?: "", b.fid)

            mFloatingWindowHelper.removeView(mTopNoticeView)
        }
        // The looping ring starts on each redraw. Remote enter and the error observer stop it
        // through stop().
        AVChatSoundPlayer.getInstance(this).play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING, true, true)
        // A new ReceiveClickListener is created on each redraw, so answering always uses the bean
        // from the latest redraw.
        mTopNoticeView.findViewById<ImageView>(R.id.img_av_top_receive)
            .setOnClickListener(ReceiveClickListener(this, b))
        getUserData(b.fid,
            mTopNoticeView.findViewById<View>(R.id.img_top_notice_head) as ImageView?,
            mTopNoticeView.findViewById<View>(R.id.tv_top_notice_head) as TextView?,
            resources.getDimensionPixelSize(R.dimen.mc_px_55)
        )
    }


    /**
     * Tapping the banner opens the full call screen for joining, with mData.fid as the only
     * member; missing fields become empty strings and the chat type defaults to audio.
     */
    override fun onTopViewClick() {
        mFloatingWindowHelper.removeView(mTopNoticeView)
        AVChatActivity.join(
            this,
            mData?.sid ?: "",
            mData?.roomId ?: "",
            arrayOf(mData?.fid ?: ""),
            mData?.chatType ?: IMBodyBean.CHAT_TYPE_AUDIO
        )
    }

    /**
     * Swiping the banner away does not end the call; it moves to the movable window, and
     * showMoveFloatNotice sets floatType 1 again.
     */
    override fun onSlideDismiss() {
        mData?.floatType = 1
        showMoveFloatNotice(mData!!)

    }

    /**
     * The movable window is removed before the full screen opens, and the create state type
     * derived from singleUiState is passed along.
     */
    override fun onMovableViewClick() {
        mFloatingWindowHelper.removeView(mMoveNoticeView)
        AVChatActivity.openByFloat(
            this,
            mData?.sid ?: "",
            mData?.roomId ?: "",
            arrayOf(mData?.fid ?: ""),
            mData?.chatType ?: IMBodyBean.CHAT_TYPE_AUDIO,
            AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState)
        )
    }

    /**
     * Unlike onMovableViewClick, this opens the full screen without removing any floating view.
     */
    override fun onSlideDown() {
        AVChatActivity.openByFloat(
            this, mData?.sid ?: "", mData?.roomId ?: "",
            arrayOf(mData?.fid ?: ""),
            mData?.chatType ?: IMBodyBean.CHAT_TYPE_AUDIO,
            AVChatUtils.getCreateStateType(TencentAVChatManager.singleUiState)
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context so the resources this service loads follow the locale chosen in
        // the app.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    /**
     * The picture is loaded straight into the given views. The name arrives later on the main
     * thread and is always written to the banner's name label, whichever window asked. If the
     * formatted name is empty, the user's uid is shown instead.
     */
    private fun getUserData(userId: String, img: ImageView?, tv: TextView?, wh: Int) {
        AVChatSDK.getContext().loadProfilePicture(this, img, tv, userId)
        Organization.getInstance(this).getUser(
            OrgRequestHeaderBuilder.max(),
            userId,
            MucSdk.appKey()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<OrganizationUser>(this@AVChatFloatService) {
                override fun onSuccess(user: OrganizationUser) {
                    if (TextUtils.isEmpty(OrgUtils.formatUserName(user, false))) {
                        mTopNoticeView.findViewById<TextView>(R.id.tv_av_notice_name).text = user.getUid()
                    } else {
                        mTopNoticeView.findViewById<TextView>(R.id.tv_av_notice_name)
                            .setText(OrgUtils.formatUserName(user, false))
                    }
                }

                override fun onFinal() {}

                override fun report(context: Context, e: Throwable) {}

                // Failures are only logged; the banner keeps the name set from the bean in
                // showTopFloatNotice.
                override fun onFailed(e: Throwable) {
                    MLog.e(e)
                }
            })
    }

    //点击趣接听音视频
    class ReceiveClickListener(val service: AVChatFloatService, val bean: AVFloatWindowBean) : View.OnClickListener {
        override fun onClick(view: View?) {
            // With no activity on top, the tap does nothing and the banner stays up.
            val topActivity = ActivityStack.getTopActivity() ?: return
            val permissions =  TencentAVChatManager.getMissingPermissions(topActivity)
            // If no permission is missing, the call is answered at once: the banner is removed,
            // updateCallback is passed null, then answerByFloat runs and an accept message is
            // sent, the same order PermissionConsumer follows.
            if (permissions.isNullOrEmpty()){

                service.mFloatingWindowHelper.removeView(service.mTopNoticeView)
                TencentAVChatManager.updateCallback(null)
                TencentAVChatManager.answerByFloat(
                    service,
                    bean
                )

                AVChatUtils.sendAcceptMessage(true, bean.roomId ?: "", bean.fid)


            }else{
                // RxPermissions needs a FragmentActivity, so the top activity is cast to one; the
                // result is handled on the main thread.
                RxPermissions(topActivity as androidx.fragment.app.FragmentActivity).request(*permissions).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(PermissionConsumer(this))
            }
        }

        /**
         * RxPermissions' request emits a single Boolean that is true only when all requested
         * permissions were granted.
         */
        class PermissionConsumer(private val clickListener: ReceiveClickListener?) : Consumer<Boolean?> {
            override fun accept(t: Boolean?) {
                handlePermissionResult(t!!)
            }

            fun handlePermissionResult(b: Boolean) {
                // On denial, the banner is removed after the toast, but the call is neither
                // refused nor answered here.
                if (!b) {
                    ToastUtils.showShort(
                        clickListener!!.service, "请到设置界面允许通话/摄像头权限后重试."
                    )
                    clickListener!!.service.mFloatingWindowHelper.removeView(
                        clickListener!!.service.mTopNoticeView
                    )
                } else {
                    clickListener!!.service.mFloatingWindowHelper.removeView(
                        clickListener!!.service.mTopNoticeView
                    )
                    TencentAVChatManager.updateCallback(null)
                    TencentAVChatManager.answerByFloat(
                        clickListener!!.service,
                        clickListener!!.bean
                    )

                    AVChatUtils.sendAcceptMessage(
                        true,
                        clickListener!!.bean.roomId ?: "",
                        clickListener!!.bean.fid
                    )
                }
            }
        }
    }

    companion object {

        /**
         * The local broadcast actions handled by mLocalBroadcastReceiver: each one draws the
         * movable window or the banner for the bean in the "data" extra.
         */
        const val ACTION_SHOW_MOVE_NOTICE_SINGLE = "show_move_notice_single"
        const val ACTION_SHOW_TOP_NOTICE_SINGLE = "show_top_notice_single"

        @JvmStatic
        var isStart = false
    }


}
