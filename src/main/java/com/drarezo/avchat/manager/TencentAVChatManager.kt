/*
 * Holds one process-wide TRTC call session and drives it: REST calls made through AVChatBean's
 * client create, join, invite, mute, switch and leave rooms, and on success the shared TRTCCloud
 * instance enters or exits the TRTC room. initTrtcCloud must run before any method that touches
 * the SDK, and initCallListener then routes SDK events to an AvChatCallback. These methods read
 * and write shared fields: currentRoomId, the single and group ChatUIState values, the per-user
 * video view map, token timing and three Timers. Results reach the UI through the BaseLiveData
 * fields. Leaving, refusing and a successful device change all end in one teardown: exit the room,
 * release resources, cancel timers, clear the stored token and finish open AVBaseActivity screens
 * (always on refusal, and on quitting only when the flag is set).
 */
package com.drarezo.avchat.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.avchat.floating.FloatWindowLauncher
import app.avchat.AvChatCallback
import app.avchat.TrtcEventForwarder
import app.call.state.CallState
import app.activity.ActivityStack
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.BaseLiveData
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.rest.AVChatBean
import com.drarezo.avchat.rest.OfflineAVChatEvent
import com.drarezo.avchat.rest.request.CreateRoomRequest
import com.drarezo.avchat.rest.result.ErrorBean
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.McPreferences
import com.branoro.core.impl.Organization
import com.branoro.rest.OrgRequestHeaderBuilder
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 腾讯音视频通话管理类
 */
object TencentAVChatManager {
    /**
     * Exposes the object to Java as a static field, so Java callers can write
     * TencentAVChatManager.instance instead of INSTANCE.
     */
    @JvmField
    val instance = this


    /**
     * Log tag used across this object, both as the separate tag argument and inlined into message
     * strings.
     */
    const val TAG = "TencentAVChatManager"

    /**
     * Assigned only by initTrtcCloud. Reading it earlier throws
     * UninitializedPropertyAccessException, so every SDK-facing method here depends on that call
     * having run first.
     */
    private lateinit var mTRTCCloud: TRTCCloud

    /**
     * 当前房间ID
     */
    var currentRoomId: String? = null

    /**
     * sdk监听
     */
    var listener: TrtcEventForwarder? = null

    /**
     * 回调
     */
    var callback: AvChatCallback? = null
    /**
     * Repeating one-second timer owned by startElapsedTimer and cancelElapsedTimer. It is null
     * whenever no call duration is being counted.
     */
    var elapsedTimer: Timer? = null
    /**
     * Seconds counted by the elapsed timer. It is incremented on the Timer's own thread, not the
     * main thread, and reset to 0 on each start.
     */
    var elapsedSeconds: Int = 0

    //30s呼叫超时
    const val INVITE_TIMEOUT_MS = 30 * 1000L
    /**
     * One-shot timer started after a successful invite. startInviteTimer replaces it, and
     * cancelInviteTimer nulls it.
     */
    var inviteTimer: Timer? = null
    var callTimeoutTimer: Timer? = null
    const val CALL_TIMEOUT_MS = 30 * 1000L

    /**
     * Returns the REQUIRED_PERMISSIONS entries not yet granted, in declaration order, so the
     * result can be passed straight to a permission request. An empty array means everything is
     * granted.
     */
    fun getMissingPermissions(context: Activity): Array<String> {
        val list = ArrayList<String>()
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission)
            }
        }
        return list.toTypedArray()
    }

    /**
     * 腾讯视频sdk需要的权限
     */
    val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
    )


    /**
     * 获取控件
     */
    fun getVideoView(uid: String?): TXCloudVideoView? {
        // A null or empty uid stands for the local user, whose preview is stored under
        // MucSdk.uid() by startLocalPreview2. The result is null when no view has been registered
        // for that id.
        val realUid: String = if (TextUtils.isEmpty(uid)) MucSdk.uid() else uid!!
        return videoViews[realUid]
    }

    /**
     * 错误提示
     */
    var errorLive = BaseLiveData<ErrorBean>()

    /**
     * ui状态
     */
    var uiStateLive = BaseLiveData<ChatUIState>()

    /**
     * 单聊ui状态
     */
    var singleUiState: ChatUIState = ChatUIState.NORMAL

    /**
     * 群聊ui状态
     */
    var groupUiState: ChatUIState = ChatUIState.NORMAL

    /**
     * 单聊房间详情
     */
    var singleRoomDetailLive = BaseLiveData<RoomDetailResult>()

    /**
     * 群聊房间详情
     */
    var groupRoomDetailLive = BaseLiveData<RoomDetailResult>()

    /**
     * 房间被邀请的人
     */
    var invitedUserIdsLive = BaseLiveData<List<String>>()

    /**
     * 房间里面所有加入的人
     */
    var joinedUserIdsLive = BaseLiveData<List<String>>()


    /**
     * 是否连接状态
     */
    var connectedLive = BaseLiveData<Boolean>()

    /**
     * 各用户的视频控件
     */
    var videoViews = ConcurrentHashMap<String, TXCloudVideoView>()

    var pendingUid: String? = ""
    var pendingSid: String? = ""


    /**
     * 计时器数据
     */
    var elapsedLive = BaseLiveData<Int>()

    /**
     * 扬声器
     */
    var audioRouteLive = BaseLiveData<Boolean>()

    /**
     * 自己是否禁言
     */
    var mutedLive = BaseLiveData<Boolean>()

    var pendingMessage = ""

    /**
     * Time in milliseconds when the token was last refreshed. createRoom and checkAndJoinRoom
     * treat the token as expired once now − tokenStartTime exceeds tokenDuration − 20000. For
     * example, with tokenDuration 3 600 000 and a refresh 3 590 000 ms ago, 3 590 000 > 3 580 000,
     * so a new token is fetched. While both fields are 0, the first check always refreshes.
     */
    var tokenStartTime: Long = 0

    /**
     * 过期时间
     */
    var tokenDuration: Long = 0

    var roomState = 0

    /**
     * TRTC 用户签名
     */
    var userSig: String? = null

    /**
     * Read-only access to the SDK instance. It throws just as mTRTCCloud does if initTrtcCloud has
     * not run.
     */
    val trtcCloud: TRTCCloud
        get() = mTRTCCloud

    /**
     * 初始化SDK
     */

    fun initTrtcCloud(context: Context) {
        // Uses the application context, so the SDK singleton does not hold on to an Activity.
        mTRTCCloud = TRTCCloud.sharedInstance(context.applicationContext)
    }

    /**
     * Stores the callback, then reuses the existing forwarder and points it at the new callback,
     * or creates one if none exists. The forwarder is re-registered with the SDK on every call. If
     * initTrtcCloud has not run, the uninitialized-property exception is caught here and reported
     * through errorLive instead of crashing.
     */
    fun initCallListener(context: Context, key: String, myCallback: AvChatCallback? = null) {
        try {
            callback = myCallback
            if (listener == null) {
                listener = TrtcEventForwarder(myCallback)
            } else {
                listener?.updateListener(myCallback)
            }
            mTRTCCloud.setListener(listener)
        } catch (e: Exception) {
            MLog.d(TAG, "init SDK error：${e.message}")
            errorLive.postValue(ErrorBean(-1, context.getString(R.string.av_internet_not_err)))
        }
    }

    /**
     * 更新回调
     */
    fun updateCallback(myCallBack: AvChatCallback?) {
        // Only swaps the target inside the existing forwarder. If releaseResources has already
        // nulled listener, only the callback field changes and SDK events are not routed until
        // initCallListener runs again.
        callback = myCallBack
        listener?.updateListener(myCallBack)
    }

    /**
     * Creates a room as the caller and enters it. The token is refreshed first if expired, then
     * the create request is sent, RoomCreateConsumer sees the raw response, and the room data
     * reaches the main thread. A missing joinToken or any error in the chain leaves the screen via
     * onBackPressed and posts an error. The response must carry sdkAppId and a numeric roomId for
     * the TRTC parameters to be built.
     */
    fun createRoom(context: AVBaseActivity, uid: String, sid: String, array: Array<String>, sceneType: Int, appRoomType: Int) {
        val request = CreateRoomRequest()
        request.userId = uid
        request.sceneId = sid
        request.sceneType = sceneType
        request.appRoomType = appRoomType
        request.inviteeList = array
        request.client = "Android"
        // Evaluated once, when the chain is assembled. The flag therefore reflects token age at
        // the moment createRoom is called, not at the moment of subscription.
        Observable.just(System.currentTimeMillis() - tokenStartTime > tokenDuration - 20000)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { expired ->
                    if (expired) {
                        // Fetches a new token and stamps tokenStartTime on success. The original
                        // flag is passed on because the next step only needs an emission to
                        // continue.
                        AVChatBean.getInstance().getClient(context)
                                .getToken(AVChatSDK.getContext().getEmpId(), AVChatSDK.getContext().getUid())
                                .doOnNext { tokenStartTime = System.currentTimeMillis() }
                                .map { expired }
                    } else {
                        Observable.just(expired)
                    }
                }
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Runs for either branch of the token check. If the token fetch fails, the
                    // create request is never sent, and the error handler below reports the
                    // failure.
                    AVChatBean.getInstance().getClient(context).createRoom(request)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(RoomCreateConsumer(sceneType, appRoomType, context, sid, uid, array))
                .map { it.data }
                .subscribe({
                    MLog.d("$TAG createRoom sceneType=$sceneType,appRoomType=$appRoomType,sid=$sid,inviteeCount=${array.size}")
                    if (TextUtils.isEmpty(it.joinToken)) {
                        context.onBackPressed()
                        errorLive.postValue(ErrorBean(-1, context.getString(R.string.av_err_invite)))
                    } else {
                        // Set before entering TRTC, so transformUiState accepts IM messages for
                        // this room from now on.
                        currentRoomId = it.roomId
                        MLog.d("$TAG createRoom room_id=" + it.roomId + ",userId=" + uid)
                        val param = TRTCCloudDef.TRTCParams()
                        param.sdkAppId = it.sdkAppId!!
                        // TRTC takes an integer room id, while the server returns a string. For
                        // example, "123456" becomes 123456.
                        param.roomId = it.roomId!!.toInt()
                        param.userId = AVChatSDK.getContext().getUid()
                        param.userSig = it.joinToken
                        param.role = TRTCCloudDef.TRTCRoleAnchor
                        // The TRTC scene follows the requested room type: video rooms use the
                        // video-call scene, and every other type uses the audio-call scene.
                        mTRTCCloud.enterRoom(param, if (appRoomType == IMBodyBean.CHAT_TYPE_VIDEO) TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL else TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL)
                    }
                }, { error ->
                    context.onBackPressed()
                    // Posts the throwable's message, or an empty string if it has none. Unlike
                    // most handlers here, it has no fallback to the network-error text.
                    errorLive.postValue(ErrorBean(-1, error.message ?: ""))
                })
    }


    /**
     * Leaves the current call. Local and remote video stop and the TRTC room is exited before the
     * server is told, so media ends at once even if the request is slow or fails. The cleanup in
     * doFinally runs on both success and error. code decides whether open AVBaseActivity screens
     * are finished.
     */
    fun quitRoom2(context: Context, uid: String, roomId: String, code: Boolean, before: (() -> Unit)? = null) {
        stopAllVideo()
        exitTrtcRoom()
        //离开房间
        val map = LinkedHashMap<String, Any>()
        map["userId"] = uid
        map["roomId"] = roomId
        map["client"] = "Android"
        AVChatBean.getInstance().getClient(context)
                .quitRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally guarantees teardown even when the quit request errors. The error
                    // itself is only logged.
                    quitRoomAndCloseActivities(context, before, code)
                }.subscribe({}, {
                    MLog.d(TAG, "quitRoom error:" + it.message)
                })
    }

    /**
     * Shared teardown after quitting. The caller's hook runs after exiting the room but before
     * resources are released, so it can still read fields such as currentRoomId. The hook must not
     * expect a video view map or a callback afterwards.
     */
    private fun quitRoomAndCloseActivities(context: Context, operation: (() -> Unit)? = null, isQueue: Boolean) {
        MLog.d("quitRoom")
        exitTrtcRoom()
        operation?.invoke()
        releaseResources(context)
        cancelElapsedTimer()
        cancelInviteTimer()
        // Writes an empty string under the stored token key, so the next session cannot reuse this
        // call's token.
        McPreferences.getDefault().putString("sp_token_key", "")
        if (isQueue) {
            // The loop walks a copy of the activity stack, so it is unaffected if finishing an
            // activity changes the stack. Screens that are already finishing are skipped.
            val acts = ArrayList(ActivityStack.getActivityStack())
            for (act in acts) {
                if (act != null && act is AVBaseActivity && !act.isFinishing) {
                    ActivityStack.finishActivity(act)
                }
            }
        }
    }

    /**
     * 拒绝通话
     */
    fun refuseAvChat(context: Context, uid: String, roomId: String, before: (() -> Unit)? = null) {
        MLog.d("refuse av chat")
        val map = LinkedHashMap<String, Any>()
        map["userId"] = uid
        map["roomId"] = roomId
        map["client"] = "Android"
        // Sends the reject request. As with quitting, the completion step runs in doFinally
        // whether the request succeeds or fails, and failures are only logged.
        AVChatBean.getInstance().getClient(context)
                .reject(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    refuseAvChatComplete(context, before)
                }.subscribe({}, {
                    MLog.d(TAG, "reject error:" + it.message)
                })
    }


    /**
     * 拒绝后释放资源并关闭通话页面
     */
    private fun refuseAvChatComplete(context: Context, before: (() -> Unit)? = null) {
        // Unlike quitRoomAndCloseActivities, the hook runs before exitRoom, and all open
        // AVBaseActivity screens are always finished, with no flag to keep them.
        MLog.d("refuse av chat complete")
        before?.invoke()
        exitTrtcRoom()
        releaseResources(context)
        cancelElapsedTimer()
        cancelInviteTimer()
        McPreferences.getDefault().putString("sp_token_key", "")
        val acts = ArrayList(ActivityStack.getActivityStack())
        for (act in acts) {
            if (act != null && act is AVBaseActivity && !act.isFinishing) {
                ActivityStack.finishActivity(act)
            }
        }
    }

    /**
     * Tells the server about the user's own mute state, sending code 2 when muting and 1
     * otherwise. It does not change local capture. Both callbacks run on the main thread.
     */
    fun muteSelf2(context: Context, mute: Boolean, uid: String, roomId: String, success: () -> Unit, failed: (String) -> Unit) {
        val map = LinkedHashMap<String, Any>()
        map["userId"] = uid
        map["roomId"] = roomId
        map["client"] = "Android"
        map["code"] = if (mute) 2 else 1
        AVChatBean.getInstance().getClient(context)
                .muteSelf(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    success()
                }, {
                    failed(it.message ?: "")
                })
    }

    /**
     * 根据IM消息切换单聊音视频UI状态
     */
    fun transformUiState(imBody: IMBodyBean) {
        // Ignores messages for any other room, including the case where no room is current but the
        // message names one.
        if (currentRoomId != imBody.roomId) {
            MLog.d(TAG, "收到im消息，跟当前的roomid 不一致,当前roomid:" + currentRoomId + "im消息过来的roomid:" + imBody.roomId)
            return
        }
        // Swaps audio and video while keeping the caller/receiver role and the connected flag. For
        // example, CREATE_AUDIO_CONNECT becomes CREATE_VIDEO_CONNECT, and
        // RECEIVE_VIDEO_NOT_CONNECT becomes RECEIVE_AUDIO_NOT_CONNECT. Only the single-chat state
        // is touched.
        when (singleUiState) {
            ChatUIState.CREATE_AUDIO_NOT_CONNECT -> {
                singleUiState = ChatUIState.CREATE_VIDEO_NOT_CONNECT
            }
            ChatUIState.CREATE_AUDIO_CONNECT -> {
                singleUiState = ChatUIState.CREATE_VIDEO_CONNECT
            }
            ChatUIState.RECEIVE_AUDIO_CONNECT -> {
                singleUiState = ChatUIState.RECEIVE_VIDEO_CONNECT
            }
            ChatUIState.RECEIVE_AUDIO_NOT_CONNECT -> {
                singleUiState = ChatUIState.RECEIVE_VIDEO_NOT_CONNECT
            }
            ChatUIState.CREATE_VIDEO_NOT_CONNECT -> {
                singleUiState = ChatUIState.CREATE_AUDIO_NOT_CONNECT
            }
            ChatUIState.CREATE_VIDEO_CONNECT -> {
                singleUiState = ChatUIState.CREATE_AUDIO_CONNECT
            }
            ChatUIState.RECEIVE_VIDEO_CONNECT -> {
                singleUiState = ChatUIState.RECEIVE_AUDIO_CONNECT
            }
            ChatUIState.RECEIVE_VIDEO_NOT_CONNECT -> {
                singleUiState = ChatUIState.RECEIVE_AUDIO_NOT_CONNECT
            }
            else -> {
                // States outside the eight audio/video states, such as NORMAL, are logged and
                // leave the state unchanged, and nothing is posted.
                MLog.e("transformTo 状态异常 mSingleUIState=$singleUiState")
                return
            }
        }
        uiStateLive.postValue(singleUiState)
    }

    /**
     * Publishes the invited list and also marks the session connected, so observers of
     * connectedLive react to invite updates too.
     */
    fun postInvitedUsers(uids: List<String>) {
        //更新界面
        connectedLive.postValue(true)
        invitedUserIdsLive.postValue(uids)

    }

    /**
     * Same pair of updates as postInvitedUsers, but the joined list is posted before the connected
     * flag.
     */
    fun postJoinedUsers(ids: List<String>) {
        //更新界面
        joinedUserIdsLive.postValue(ids)
        connectedLive.postValue(true)

    }

    fun handleOfflineEvent(context: Context, event: OfflineAVChatEvent) {
        // While a call window is already showing, further offline call events are dropped
        // entirely.
        if (FloatWindowLauncher.isAvChatShowing()) {
            return
        }
        // Single chats react only to a START operation, which opens the ringing float window.
        // Every other single-chat operation is ignored.
        if (event.isSingleChat && event.singleBody?.operation == "START") {
            val data = event.singleBody
            showSingleFloatWindow(context, event.sid, data.roomId, event.fid, event.getfName(), data.roomType)
            return
        }
        // For group chats, every operation except END is treated as an incoming call.
        if (!event.isSingleChat && event.groupBody?.operation != "END") {
            //针对群聊的情况
            val data = event.groupBody
            handleGroupIncoming(context, event.sid, data.roomId, event.fid, event.getfName(), data.roomType)
        }
    }

    /**
     * True when either the single or the group state is ringing on the receiving side and not yet
     * answered.
     */
    fun isIncomingNotConnected(): Boolean {
        return singleUiState == ChatUIState.RECEIVE_AUDIO_NOT_CONNECT || singleUiState == ChatUIState.RECEIVE_VIDEO_NOT_CONNECT ||
                groupUiState == ChatUIState.RECEIVE_AUDIO_NOT_CONNECT || groupUiState == ChatUIState.RECEIVE_VIDEO_NOT_CONNECT

    }

    /**
     * True for any not-connected state, whether the user is calling or receiving, in either the
     * single or the group state.
     */
    fun isAnyNotConnected(): Boolean {
        return singleUiState == ChatUIState.CREATE_AUDIO_NOT_CONNECT ||
                singleUiState == ChatUIState.RECEIVE_AUDIO_NOT_CONNECT ||
                singleUiState == ChatUIState.CREATE_VIDEO_NOT_CONNECT ||
                singleUiState == ChatUIState.RECEIVE_VIDEO_NOT_CONNECT ||
                groupUiState == ChatUIState.CREATE_AUDIO_NOT_CONNECT ||
                groupUiState == ChatUIState.RECEIVE_AUDIO_NOT_CONNECT ||
                groupUiState == ChatUIState.CREATE_VIDEO_NOT_CONNECT ||
                groupUiState == ChatUIState.RECEIVE_VIDEO_NOT_CONNECT
    }

    fun inviteUsers(context: Context, uid: String, roomId: String, targets: Array<String>, success: () -> Unit, failed: (String) -> Unit) {
        // Builds a comma-separated id list and skips null or empty entries. For example, ["a", "",
        // "b"] becomes "a,b". An empty input still sends the request, with an empty list.
        val targetsStr = StringBuffer()
        for (item in targets) {
            if (!item.isNullOrEmpty()) {
                if (targetsStr.isNotEmpty()) {
                    targetsStr.append(",")
                }
                targetsStr.append(item)
            }
        }
        val map = LinkedHashMap<String, Any>()
        map["userId"] = uid
        map["roomId"] = roomId
        map["targetUserIds"] = targetsStr.toString()
        map["client"] = "Android"
        AVChatBean.getInstance().getClient(context)
                .invite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.d("$TAG invite success uid:$uid,roomId:$roomId")
                    // Each successful invite restarts the 30-second invite timer before the
                    // success callback runs.
                    startInviteTimer()
                    success()
                }, {
                    failed(it.message ?: "")
                })
    }

    fun joinRoom2(context: Context, uid: String, sid: String, roomId: String?, success: () -> Unit, failed: (String) -> Unit) {
        val map = LinkedHashMap<String, Any>()
        map["userId"] = uid
        map["sId"] = sid
        map["roomId"] = roomId ?: ""
        map["client"] = "Android"

        // Set before the request is sent, so the room id is current while the join is in flight,
        // and it stays set if the join fails. A null roomId clears it, while the request sends an
        // empty string.
        currentRoomId = roomId
        AVChatBean.getInstance().getClient(context)
                .joinRoom(map)
                .map { it.data }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.d(TAG, "加入房间接口 applySuccess joinToken:" + it.joinToken)
                    // success() runs before enterRoom, so callers' follow-up work starts while
                    // TRTC is still entering the room.
                    success()
                    val param = TRTCCloudDef.TRTCParams()
                    param.sdkAppId = it.sdkAppId!!
                    param.roomId = it.roomId!!.toInt()
                    param.userId = AVChatSDK.getContext().getUid()
                    param.userSig = it.joinToken
                    param.role = TRTCCloudDef.TRTCRoleAnchor
                    // Always uses the video-call scene, whatever the room's media type.
                    // createRoom, by contrast, picks the scene from the room type.
                    mTRTCCloud.enterRoom(param, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
                }, {
                    MLog.d(TAG, "加入房间接口报错:" + it.message)
                    failed(it.message ?: "")
                })
    }


    fun changeVideo2(context: Context, chatType: Boolean, uid: String, roomId: String, success: () -> Unit, failed: (String) -> Unit) {
        val map = LinkedHashMap<String, Any>()
        map["userId"] = uid
        map["roomId"] = roomId
        map["client"] = "Android"
        // Sends code 2 when chatType is true and 1 otherwise. Only the server is informed; local
        // capture changes are left to the preview and mute methods.
        map["code"] = if (chatType) 2 else 1
        AVChatBean.getInstance().getClient(context)
                .changeVideo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    success()
                }, {
                    failed(it.message ?: "")
                })
    }

    fun changeDevice2(context: Context, operation: String?, roomId: String?, deviceType: Int?) {
        val map = LinkedHashMap<String, Any>()
        // Only the user, room and client are sent. operation and deviceType appear only in the
        // success log.
        map["userId"] = MucSdk.uid()
        map["roomId"] = roomId ?: ""
        map["client"] = "android"
        AVChatBean.getInstance().getClient(context)
                .changeDevice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.d("$TAG changeDevice success operation:$operation,deviceType:$deviceType")
                    // After a successful device change this client quits the room with the flag
                    // set, so the call screens are finished.
                    quitRoom2(context, MucSdk.uid(), roomId ?: "", true)
                }, {
                    errorLive.postValue(ErrorBean(-1, it.message ?: context.getString(R.string.av_internet_not_err)))
                })
    }

    /**
     * The single and group variants send the same request. They differ only in which LiveData
     * receives the room detail, and failures in both fall back to the network-error text when no
     * message exists.
     */
    fun requestSingleRoomDetail(context: Context, uid: String, sceneId: String?) {
        AVChatBean.getInstance().getClient(context)
                .roomDetail(uid, sceneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    singleRoomDetailLive.postValue(it.data)
                }, {
                    errorLive.postValue(ErrorBean(-1, it.message ?: context.getString(R.string.av_internet_not_err)))
                })
    }

    fun requestGroupRoomDetail(context: Context, uid: String, sceneId: String?) {
        AVChatBean.getInstance()
                .getClient(context)
                .roomDetail(uid, sceneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    groupRoomDetailLive.postValue(it.data)
                }, {
                    errorLive.postValue(ErrorBean(-1, it.message ?: context.getString(R.string.av_internet_not_err)))
                })
    }

    /**
     * Fetches a token and only logs the outcome. Unlike the refreshes inside createRoom and
     * checkAndJoinRoom, it does not update tokenStartTime.
     */
    fun requestToken(context: Context) {
        AVChatBean.getInstance().getClient(context)
                .getToken(AVChatSDK.getContext().getEmpId(), AVChatSDK.getContext().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.d("$TAG getToken success")
                }, {
                    MLog.d(TAG, "getToken error:" + it.message)
                })
    }

    fun checkAndJoinRoom(context: Context, userID: String, roomID: String, chatType: Int) {
        // Same expiry rule as createRoom. After any needed refresh, the join runs on the main
        // thread with an empty sid and a no-op success callback. chatType is used only in the log.
        Observable.just(System.currentTimeMillis() - tokenStartTime > tokenDuration - 20000)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { expired ->
                    if (expired) {
                        AVChatBean.getInstance().getClient(context)
                                .getToken(AVChatSDK.getContext().getEmpId(), AVChatSDK.getContext().getUid())
                                .doOnNext { tokenStartTime = System.currentTimeMillis() }
                                .map { expired }
                    } else {
                        Observable.just(expired)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.d("开始加载房间号:$roomID,房间类型:$chatType")
                    // Join failures go to errorLive. Failures of the token step go to the outer
                    // error handler.
                    joinRoom2(context, userID, "", roomID, {
                    }, { message ->
                        errorLive.postValue(ErrorBean(-1, message))
                    })
                }, {
                    MLog.d("$TAG checkAndJoinRoom error userID:$userID,roomID:$roomID")
                    errorLive.postValue(ErrorBean(-1, it.message ?: context.getString(R.string.av_internet_not_err)))
                })
    }

    fun startLocalPreview2(isVid: Boolean, videoView: TXCloudVideoView) {
        MLog.d("startLocalPreview exist uid:" + videoView.userId + ",new uid" + MucSdk.uid())
        val encParam = TRTCCloudDef.TRTCVideoEncParam()
        // The encoder uses 640×360 in portrait, 15 fps and 550 kbps, and the local render fills
        // the view, cropping as needed rather than letterboxing.
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
        encParam.videoFps = 15
        encParam.videoBitrate = 550
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        mTRTCCloud.setVideoEncoderParam(encParam)
        val params = TRTCCloudDef.TRTCRenderParams()
        params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
        mTRTCCloud.setLocalRenderParams(params)
        videoView.userId = MucSdk.uid()
        mTRTCCloud.startLocalPreview(isVid, videoView)
        // Registered under the local uid, so getVideoView with a null or empty uid finds it, and
        // stopLocalVideoPreview or stopAllVideo removes it.
        videoViews[MucSdk.uid()] = videoView
        // The layout is requested again 500 ms later so the view can lay itself out after the SDK
        // starts drawing into it.
        scheduleViewUpdate(MucSdk.uid(), false, 500)
    }

    fun enableVolumeEvaluation(intervalMs: Int) {
        mTRTCCloud.enableAudioVolumeEvaluation(intervalMs)
    }

    fun answerByGroupTopTitle(context: Context, sceneId: String?, fromId: String?, chatType: Int?) {
        //接听并加入对方的房间
        MLog.d("answerByGroupTopTitle")
        AVChatSoundPlayer.getInstance(context).stop()
        // fromId is passed as the room id here and again in the float window bean. sceneId becomes
        // the sid.
        joinRoom2(context, MucSdk.uid(), sceneId ?: "", fromId ?: "", {
            joinGroupRoomByTopTitle(context, sceneId, fromId, chatType)
        }, {
            // On a failed join, teardown runs without finishing screens (flag false), and the
            // error is posted.
            quitRoom2(context, AVChatSDK.getContext().getUid(), fromId ?: "", false)
            errorLive.postValue(ErrorBean(-1, it))
        })
    }

    /**
     * 加入会议的sdk底层流程
     */
    private fun joinGroupRoomByTopTitle(context: Context, sceneId: String?, fromId: String?, chatType: Int?) {
        // The float window opens only after the user lookup emits, and the looked-up user is not
        // read. The bean marks a group call but is opened with startSingleFloat, at floatType 1.
        Organization.getInstance(context)
                .getUser(OrgRequestHeaderBuilder.min(), AVChatSDK.getContext().getUid(), AVChatSDK.getContext().getBaseAppKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val bean = AVFloatWindowBean()
                    bean.chatType = chatType ?: IMBodyBean.CHAT_TYPE_AUDIO
                    bean.isGroupChat = true
                    bean.name = ""
                    bean.sid = sceneId
                    bean.fid = fromId ?: ""
                    bean.uid = AVChatSDK.getContext().getUid()
                    bean.floatType = 1
                    bean.roomId = fromId
                    FloatWindowLauncher.startSingleFloat(context, bean)
                }
    }

    fun answerByFloat(context: Context, data: AVFloatWindowBean) {
        //接听并加入对方的房间
        MLog.d("answerByFloat")
        if (data.isGroupChat) {
            // The ringtone stops before the join request in both branches. The branches differ
            // only in which follow-up opens the window after a successful join.
            AVChatSoundPlayer.getInstance(context).stop()
            joinRoom2(context, MucSdk.uid(), data.sid ?: "", data.roomId ?: "", {
                joinGroupRoomByFloat(context, data)
            }, {
                quitRoom2(context, AVChatSDK.getContext().getUid(), data.roomId ?: "", false)
                errorLive.postValue(ErrorBean(-1, it))
            })
        } else {
            AVChatSoundPlayer.getInstance(context).stop()
            joinRoom2(context, MucSdk.uid(), data.sid ?: "", data.roomId ?: "", {
                joinRoomByFloat(context, data)
            }, {
                quitRoom2(context, AVChatSDK.getContext().getUid(), data.roomId ?: "", false)
                errorLive.postValue(ErrorBean(-1, it))
            })
        }
    }

    /**
     * 悬浮窗拒绝通话
     */
    fun refuseByFloat(context: Context, data: AVFloatWindowBean) {
        if (data.isGroupChat) {
            refuseAvChat(context, MucSdk.uid(), data.roomId ?: "")
        } else {
            MLog.d("refuseByFloat")
            // For a single chat, the caller is told first through an IM body with operation REFUSE
            // addressed to fid, then the server reject follows. A group refusal goes straight to
            // refuseAvChat, whose teardown also stops the ringtone.
            AVChatSoundPlayer.getInstance(context).stop()
            val body = IMBodyBean()
            body.roomId = data.roomId
            body.roomType = data.chatType
            body.operation = "REFUSE"
            body.creatorUserId = data.fid
            AVChatUtils.sendBodyMessage(data.fid, body, IMBodyBean.MESSAGE_VISIBLE)
            refuseAvChat(context, MucSdk.uid(), data.roomId ?: "")
        }
    }

    fun showSingleFloatWindow(context: Context, sid: String, roomId: String, fromId: String, name: String, chatType: Int) {
        // Puts the single state into its ringing form for the media type and records the room, so
        // IM messages for this room pass transformUiState's check.
        singleUiState = if (chatType == IMBodyBean.CHAT_TYPE_VIDEO) {
            ChatUIState.RECEIVE_VIDEO_NOT_CONNECT
        } else {
            ChatUIState.RECEIVE_AUDIO_NOT_CONNECT
        }
        currentRoomId = roomId
        val body = AVFloatWindowBean()
        //存入会话的基本信息
        body.chatType = chatType
        body.isGroupChat = false
        body.name = name
        body.sid = sid
        body.fid = fromId
        body.uid = AVChatSDK.getContext().getUid()
        // floatType 0 is used here for the incoming-call window. The windows opened after joining
        // use 1.
        body.floatType = 0
        body.roomId = roomId
        FloatWindowLauncher.startSingleFloat(context, body)
    }

    /**
     * After the lookup, the single state moves to connected: RECEIVE_VIDEO_NOT_CONNECT becomes
     * RECEIVE_VIDEO_CONNECT, and any other prior state becomes RECEIVE_AUDIO_CONNECT. The same
     * bean is then reopened at floatType 1.
     */
    private fun joinRoomByFloat(context: Context, bean: AVFloatWindowBean) {
        Organization.getInstance(context)
                .getUser(OrgRequestHeaderBuilder.min(), AVChatSDK.getContext().getUid(), AVChatSDK.getContext().getBaseAppKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // answered: the ringing notice gives way to the call's movable window
                    singleUiState = if (singleUiState == ChatUIState.RECEIVE_VIDEO_NOT_CONNECT) ChatUIState.RECEIVE_VIDEO_CONNECT else ChatUIState.RECEIVE_AUDIO_CONNECT
                    bean.floatType = 1
                    FloatWindowLauncher.startSingleFloat(context, bean)
                }
    }

    private fun joinGroupRoomByFloat(context: Context, bean: AVFloatWindowBean) {
        Organization.getInstance(context)
                .getUser(OrgRequestHeaderBuilder.min(), AVChatSDK.getContext().getUid(), AVChatSDK.getContext().getBaseAppKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    bean.isGroupChat = true
                    // The group state is set from the bean's chat type rather than from the
                    // previous state, and the group float window is used.
                    groupUiState = if (bean.chatType == IMBodyBean.CHAT_TYPE_VIDEO) ChatUIState.RECEIVE_VIDEO_CONNECT else ChatUIState.RECEIVE_AUDIO_CONNECT
                    bean.floatType = 1
                    FloatWindowLauncher.startGroupFloat(context, bean)
                }
    }

    fun stopLocalVideoPreview() {
        mTRTCCloud.stopLocalPreview()
        // Removes the local entry, so later scheduled layout passes and getVideoView no longer
        // reach the old preview view.
        videoViews.remove(MucSdk.uid())
    }

    fun muteLocalAudio2(isMute: Boolean) {
        mTRTCCloud.muteLocalAudio(!isMute)
    }

    fun stopRemoteVideo(uid: String) {
        // Only the main (big) stream is stopped, matching the stream type startRemotePreview
        // starts.
        mTRTCCloud.stopRemoteView(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
        videoViews.remove(uid)
    }

    fun exitTrtcRoom() {
        mTRTCCloud.exitRoom()
    }

    fun stopAllVideo() {
        mTRTCCloud.stopLocalPreview()
        mTRTCCloud.stopAllRemoteView()
        // Clearing the map after stopping keeps it in step with the SDK: no entry remains for a
        // view that no longer renders.
        videoViews.clear()
    }

    fun startLocalAudio2() {
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
    }

    /**
     * Any running timer is cancelled first, so at most one counts. The first tick fires
     * immediately, so the posted values are 1, 2, 3… at 0 s, 1 s, 2 s, meaning the posted value
     * runs one ahead of whole seconds elapsed.
     */
    fun startElapsedTimer() {
        cancelElapsedTimer()
        elapsedTimer = Timer()
        elapsedSeconds = 0
        elapsedTimer?.schedule(object : TimerTask() {
            override fun run() {
                elapsedSeconds++
                elapsedLive.postValue(elapsedSeconds)
            }
        }, 0, 1000)
    }

    fun startCallTimeoutTimer() {
        cancelCallTimeoutTimer()
        callTimeoutTimer = Timer()
        // One-shot, 30 000 ms after the call. It only logs, and a new start replaces any pending
        // one.
        callTimeoutTimer?.schedule(object : TimerTask() {
            override fun run() {
                MLog.d("$TAG call timeout")
            }
        }, CALL_TIMEOUT_MS)
    }

    /**
     * Same shape as the call-timeout timer, using INVITE_TIMEOUT_MS. It is restarted by every
     * successful inviteUsers.
     */
    fun startInviteTimer() {
        cancelInviteTimer()
        inviteTimer = Timer()
        inviteTimer?.schedule(object : TimerTask() {
            override fun run() {
                MLog.d("$TAG invite timeout")
            }
        }, INVITE_TIMEOUT_MS)
    }


    fun cancelCallTimeoutTimer() {
        // purge drops cancelled tasks from the queue, cancel stops the Timer thread, and nulling
        // lets the start methods create a fresh Timer. With no timer set, all three steps do
        // nothing.
        callTimeoutTimer?.purge()
        callTimeoutTimer?.cancel()
        callTimeoutTimer = null
    }

    fun cancelElapsedTimer() {
        elapsedTimer?.purge()
        elapsedTimer?.cancel()
        elapsedTimer = null
    }

    fun setSpeakerOn(speakerOn: Boolean) {
        if (speakerOn) {
            // 扬声器
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        } else {
            // 听筒
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
        }
    }

    fun cancelInviteTimer() {
        inviteTimer?.purge()
        inviteTimer?.cancel()
        inviteTimer = null
    }

    /**
     * Handles an incoming group call: the group state goes to its ringing form for the media type,
     * and the room becomes current before the room detail is fetched. A failed fetch posts an
     * error, with the network-error text as fallback.
     */
    fun handleGroupIncoming(context: Context, sid: String, roomId: String, fId: String, fName: String, chatType: Int) {
        groupUiState = if (chatType == IMBodyBean.CHAT_TYPE_VIDEO) {
            ChatUIState.RECEIVE_VIDEO_NOT_CONNECT
        } else {
            ChatUIState.RECEIVE_AUDIO_NOT_CONNECT
        }
        // The room id is passed where requestGroupRoomDetail passes a scene id.
        currentRoomId = roomId
        AVChatBean.getInstance().getClient(context)
                .roomDetail(AVChatSDK.getContext().getUid(), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // the group float window rings, with the room's members (the single one shows no group notice)
                .subscribe(GroupFloatRoomDetailConsumer(chatType, fName, sid, fId, roomId, context)) {
                    errorLive.postValue(ErrorBean(-1, it.message ?: context.getString(R.string.av_internet_not_err)))
                }
    }

    /**
     * 切换前后摄像头
     */
    fun toggleCamera() {
        // Flips CallState.callStatus between 0 and 1 on each call. TRTC's switchCamera flag
        // selects the front camera when true, so status 1 goes with switchCamera(false) and status
        // 0 with switchCamera(true).
        if (CallState.callStatus == 0) {
            CallState.callStatus = 1
            mTRTCCloud.deviceManager.switchCamera(false)
        } else {
            CallState.callStatus = 0
            mTRTCCloud.deviceManager.switchCamera(true)
        }
    }

    fun muteLocalVideo2(isMute: Boolean) {
        mTRTCCloud.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, !isMute)
    }

    fun showFloatWindow(context: Context, sid: String?, fromId: String?, roomId: String?, chatType: Int?) {
        val bean = AVFloatWindowBean()
        // A null chat type falls back to audio. This opens the connected-form single window
        // (floatType 1) without touching the UI states or currentRoomId.
        bean.chatType = if (chatType == null) IMBodyBean.CHAT_TYPE_AUDIO else chatType
        bean.isGroupChat = false
        bean.fid = fromId ?: ""
        bean.sid = sid
        bean.uid = AVChatSDK.getContext().getUid()
        bean.floatType = 1
        bean.roomId = roomId
        FloatWindowLauncher.startSingleFloat(context, bean)
    }

    fun startRemotePreview(userId: String, videoView: TXCloudVideoView) {
        MLog.d("startRemotePreview,exist uid:" + videoView.userId + ",new uid" + userId)
        val params = TRTCCloudDef.TRTCRenderParams()
        params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
        mTRTCCloud.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, params)
        videoView.userId = userId
        mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
        // Registered under the remote user's id, so stopRemoteVideo, stopAllVideo and
        // scheduleViewUpdate can find the view later.
        videoViews[userId] = videoView
        scheduleViewUpdate(userId, false, 500)
    }

    /**
     * 延迟刷新用户的视频控件
     */
    fun scheduleViewUpdate(userId: String?, joined: Boolean, millis: Long) {
        // Waits millis on a background scheduler, then asks for a layout on the main thread, but
        // only if a view is still registered for that id at that moment. A null id does nothing,
        // and joined appears only in the log.
        Observable.just(userId)
                .subscribeOn(Schedulers.io())
                .delay(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { uid ->
                    MLog.d("$TAG scheduleViewUpdate uid:$uid,joined:$joined")
                    uid?.let { videoViews[it]?.requestLayout() }
                }
    }

    /**
     * 释放所有
     */
    fun releaseResources(context: Context) {
        MLog.d("TencentAVChatManager release")
        // Stops audio capture, video, the float services and the ringtone, and resets the call
        // state. Of the three timers only the call-timeout timer is cancelled here; quit and
        // refuse cancel the other two themselves.
        mTRTCCloud.stopLocalAudio()
        stopAllVideo()
        FloatWindowLauncher.stopFloatServices(context)
        AVChatSoundPlayer.getInstance(context).stop()
        CallState.reset()
        cancelCallTimeoutTimer()
        callback = null
        // Only the reference here is dropped; no setListener call is made. The next
        // initCallListener therefore builds a new forwarder and registers it.
        listener = null
        currentRoomId = null
        singleUiState = ChatUIState.NORMAL
        // Copies the NORMAL just assigned, so both single and group states end as NORMAL.
        groupUiState = singleUiState
        videoViews.clear()
    }

}
