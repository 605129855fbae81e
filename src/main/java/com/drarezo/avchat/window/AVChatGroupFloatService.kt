/*
 * Runs the floating windows for a group audio or video call as a background Service that is also
 * its own LifecycleOwner. onCreate registers the call callback with TencentAVChatManager, listens
 * for two local broadcasts, and builds the top notice and movable view around one shared
 * FloatingWindowHelper. It then observes the manager's live data. Start intents carrying a bean
 * under "data" replace mData and show a notice. Call callbacks and observers then read and change
 * mData's member list, CallState and the manager's timers, and rebind the movable view.
 */
package com.drarezo.avchat.window

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ToastUtils
import app.avchat.AvChatCallback
import app.avchat.AvChatCallbackAdapter
import app.call.state.CallState
import app.avchat.floating.FloatWindowLauncher
import app.avchat.floating.FloatingTopNotice
import kotlin.jvm.JvmStatic

class AVChatGroupFloatService : Service(), LifecycleOwner {
    /**
     * Each broadcast must carry an AVFloatWindowBean under "data", because the non-null cast
     * throws otherwise; the bean is passed straight to a view and does not replace mData.
     */
    private val mLocalBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_SHOW_TOP_NOTICE_GROUP -> {
                    mTopView.showNotice(intent.getSerializableExtra("data") as AVFloatWindowBean)
                }

                ACTION_SHOW_MOVE_NOTICE_GROUP -> {
                    mMovableView.bind(intent.getSerializableExtra("data") as AVFloatWindowBean)
                }
            }
        }
    }
    /**
     * Lifecycle events are pushed by hand from the Service callbacks, so observers registered in
     * initListener follow create, start, bind, unbind and destroy of this service.
     */
    private var mLifecycleRegistry = LifecycleRegistry(this);
    private var mData: AVFloatWindowBean? = null;
    private lateinit var mFloatingWindowHelper: FloatingWindowHelper
    private lateinit var mTopView: FloatingTopNotice
    private lateinit var mMovableView: GroupMovableViewUI

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    override fun onBind(intent: Intent?): IBinder? {
        // ON_RESUME is reached only when a client binds; a service that is only started stays at
        // STARTED.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return null
    }

    override fun onCreate() {
        super.onCreate()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        isStart = true

        // Init runs first and updateCallback then sets the same listener as the active callback.
        TencentAVChatManager.initCallListener(this, resources.getString(R.string.avChatAppKey), mAVChatListener)
        TencentAVChatManager.updateCallback(mAVChatListener)

        val filter = IntentFilter()
        filter.addAction(ACTION_SHOW_TOP_NOTICE_GROUP)
        filter.addAction(ACTION_SHOW_MOVE_NOTICE_GROUP)
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver, filter)

        // Views must exist before initListener, since its observers call the lateinit mTopView and
        // mMovableView.
        initViewUI()
        initListener()

    }



    override fun onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver)
        // The receiver is unregistered first so no broadcast reaches the views after the helper
        // has been destroyed.
        mFloatingWindowHelper.destroy()
        isStart = false
        super.onDestroy()
    }


    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        // The default Service.onStartCommand calls onStart, so ON_START fires on every start
        // command, after the bean in that intent has been stored.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent without a bean leaves the previous mData in place.
        if (intent?.getSerializableExtra("data") != null) {
            val bean = intent.getSerializableExtra("data") as AVFloatWindowBean
            mData = bean
            FloatWindowLauncher.showNotice(this, bean)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        return super.onUnbind(intent)
    }

    val mAVChatListener: AvChatCallback = object : AvChatCallbackAdapter() {

        override fun onEnterRoom(result: Int, elapsed: Long) {
            super.onEnterRoom(result, elapsed)
            // A result of 0 is taken as a successful entry; the elapsed timer starts only then and
            // only for create-state type 1, while type 0 starts the invite timer whatever the
            // result.
            if (result == 0 && AVChatUtils.getCreateStateType(TencentAVChatManager.groupUiState) == 1) {
                //开始房间各种计时器
                TencentAVChatManager.startElapsedTimer()
            }

            if (AVChatUtils.getCreateStateType(TencentAVChatManager.groupUiState) == 0) {
                TencentAVChatManager.startInviteTimer()
            }

            TencentAVChatManager.startLocalAudio2()
            TencentAVChatManager.setSpeakerOn(CallState.isScreenShare)
            // Local audio is muted whenever CallState.isSpeakerOn is false.
            TencentAVChatManager.muteLocalAudio2(!CallState.isSpeakerOn)
        }

        override fun onRemoteUserEnter(uid: String?) {
            super.onRemoteUserEnter(uid)
            val state = TencentAVChatManager.groupUiState
            // Only the two NOT_CONNECT states are promoted to their CONNECT forms on a remote
            // entry; every other state is left unchanged.
            if (ChatUIState.CREATE_AUDIO_NOT_CONNECT == state) {
                TencentAVChatManager.groupUiState = ChatUIState.CREATE_AUDIO_CONNECT
            } else if (ChatUIState.CREATE_VIDEO_NOT_CONNECT == state) {
                TencentAVChatManager.groupUiState = ChatUIState.CREATE_VIDEO_CONNECT
            }

            if (uid == TencentAVChatManager.pendingUid) {
                return
            }

            // Timers run for every remote entry except the pending uid.
            TencentAVChatManager.startElapsedTimer()
            TencentAVChatManager.cancelInviteTimer()

            // floatType is non-null in the bean, so this is null only while no bean has been
            // received yet.
            if (mData?.floatType == null) {
                return
            }
            if (mData?.floatType == 0) {
                // 类型 0 不做处理
            } else if (mData?.floatType == 1) {
                //未知成员时刷新房间详情
                val member = AVChatUtils.findMemberByEmpId(uid.toString(), mData?.groupMember)
                // An unknown member triggers a room detail request; its reply arrives through
                // groupRoomDetailLive, which replaces groupMember and rebinds the view.
                if (member == null) {
                    TencentAVChatManager.requestGroupRoomDetail(this@AVChatGroupFloatService, AVChatSDK.getContext().uid, mData?.roomId)
                } else {
                    mMovableView.bind(mData)
                }
            }
        }

        override fun onRemoteUserLeave(uid: String?, reason: Int) {
            super.onRemoteUserLeave(uid, reason)

            // The member is found by app user id and marked exited before being removed, so the
            // exited flag is set even when the lookup fails.
            val member = AVChatUtils.findMemberByAppUserId(uid.toString(), mData?.groupMember)
            AVChatUtils.setMemberExited(uid.toString(), mData?.groupMember)
            if (member == null) {
                return  //成员不存在,return
            }
            mData?.groupMember?.remove(member)

            //如果退出的是大窗口的成员，则更换大窗口成员
            if (CallState.currentEmpId == uid) {
                val size = mData?.groupMember?.size ?: 0
                // The first remaining member takes the big window; with an empty list the old id
                // stays in CallState.
                if (size > 0) {
                    CallState.currentEmpId = mData?.groupMember?.get(0)?.appUserId ?: ""
                }
            }
            if (AVChatUtils.isNoOtherMember(mData?.uid ?: "", mData?.groupMember)) {
                // When no one but mData.uid remains, the room is left with the flag set to true;
                // otherwise, if all others are idle, the invite timer starts again.
                TencentAVChatManager.quitRoom2(this@AVChatGroupFloatService, AVChatSDK.getContext().uid, mData?.roomId ?: "", true)
            } else if (AVChatUtils.isOthersIdle(AVChatSDK.getContext().uid, mData?.groupMember)) {
                //调用开始计时重置状态.
                TencentAVChatManager.startInviteTimer()
            }
        }

        override fun onRemoteVideoAvailable(uid: String?) {
            super.onRemoteVideoAvailable(uid)
            if (uid == TencentAVChatManager.pendingUid) {
                return
            }

            //当前远程用户打开了摄像头，则播放
            if (uid == CallState.currentEmpId) {
                // Only the member shown in the big window changes isEarpiece and causes a rebind;
                // every non-null uid other than the pending one is added to CallState's user set.
                CallState.isEarpiece = true
                if (mData?.floatType == 1) {
                    mMovableView.bind(mData)
                }
            }
            if (uid != null) {
                CallState.addUserId(uid)
            }
        }

        override fun onRemoteVideoUnavailable(uid: String?) {
            super.onRemoteVideoUnavailable(uid)
            if (uid == TencentAVChatManager.pendingUid) {
                return
            }

            // Mirrors onRemoteVideoAvailable: isEarpiece is cleared and the uid is removed from
            // CallState's user set.
            if (uid == CallState.currentEmpId) {
                CallState.isEarpiece = false
                if (mData?.floatType == 1) {
                    mMovableView.bind(mData)
                }
            }
            if (uid != null) {
                CallState.removeUserId(uid)
            }
        }

        override fun onRemoteAudioAvailable(uid: String?) {
            super.onRemoteAudioAvailable(uid)
        }

        override fun onRemoteAudioUnavailable(uid: String?) {
            super.onRemoteAudioUnavailable(uid)
        }

        override fun onDisconnect() {
            super.onDisconnect()
        }
    }


    private fun initViewUI() {
        mFloatingWindowHelper = FloatingWindowHelper(this)
        // mData is still null here, since onCreate runs before onStartCommand; the views receive
        // data later through bind and showNotice.
        mTopView = FloatingTopNotice(this, R.layout.view_top_av_notice, mFloatingWindowHelper, mData)
        mMovableView = GroupMovableViewUI(this, R.layout.view_move_av_notice, mFloatingWindowHelper, mData)
        mTopView.setMovableView(mMovableView)
    }


    private fun initListener() {
        TencentAVChatManager.groupRoomDetailLive.observeWithVersionSync(this, object : Observer<RoomDetailResult> {
            override fun onChanged(t: RoomDetailResult) {
                // The member list is replaced before the float type check, so it is stored even
                // when no view is refreshed.
                mData?.groupMember = t.roomUsers
                if (mData?.floatType == null) {
                    return
                }
                if (mData?.floatType == 0) {
                    mTopView.showNotice(mData)
                } else if (mData?.floatType == 1) {
                    mMovableView.bind(mData)
                }
            }
        }, false)

        TencentAVChatManager.elapsedLive.observeWithVersionSync(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                // Each emitted value is forwarded as the call time of the movable view.
                mMovableView.updateTime(t)
            }
        }, false)


        TencentAVChatManager.audioRouteLive.observeWithVersionSync(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                // Any emission, true or false, leaves the room using mData.uid with the flag set
                // to false, then shows the hung-up toast.
                TencentAVChatManager.quitRoom2(this@AVChatGroupFloatService, mData?.uid ?: "", mData?.roomId ?: "", false)
                ToastUtils.showShort(this@AVChatGroupFloatService, R.string.av_chat_had_handup)
            }
        }, false)



    }

    companion object {
        @JvmStatic
        var isStart = false

        /**
         * Action strings matched by the local broadcast receiver registered in onCreate.
         */
        const val ACTION_SHOW_TOP_NOTICE_GROUP = "show_top_notice_group"
        const val ACTION_SHOW_MOVE_NOTICE_GROUP = "show_move_notice_group"

        @JvmStatic
        fun warmUp() {
            // Intentionally empty.
        }
    }
}
