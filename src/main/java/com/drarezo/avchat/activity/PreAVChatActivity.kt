/*
 * Routes a request to start or join an audio/video call. The static create and join helpers pack
 * the call parameters into intent extras. onCreate settles permissions first, then either asks
 * TencentAVChatManager to build a room or hands off to the matching call screen and closes. Shared
 * call state lives on TencentAVChatManager: the room id and UI state are written here before the
 * next screen starts, and each error it emits closes this screen.
 */
package com.drarezo.avchat.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.drarezo.aop.TencentAvchatAspect
import org.aspectj.runtime.reflect.Factory
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import com.tbruyelle.rxpermissions2.RxPermissions

@SuppressLint("CheckResult")
class PreAVChatActivity : AVBaseActivity() {
    companion object {
        @JvmStatic
        fun create(activity: Context, sid: String, array: Array<String?>, sceneType: Int, chatType: Int) {
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, ACTION_CREATE)
            intent.putExtra(EXTRA_AVC_SCENE_TYPE, sceneType)
            intent.putExtra(EXTRA_AVC_TYPE, chatType)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_INVITE_LIST, array)
            launch(activity, intent)
        }

        @JvmStatic
        fun join(activity: Context, sid: String, roomId: String, array: Array<String?>, sceneType: Int, chatType: Int) {
            val intent = Intent()
            intent.putExtra(EXTRA_ACTION, ACTION_JOIN)
            intent.putExtra(EXTRA_AVC_TYPE, chatType)
            intent.putExtra(EXTRA_AVC_SCENE_TYPE, sceneType)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            intent.putExtra(EXTRA_INVITE_LIST, array)
            launch(activity, intent)
        }

        /**
         * Targets this class explicitly. A context that is not an Activity, such as a Service or
         * Application, has no task to launch into, so Android requires FLAG_ACTIVITY_NEW_TASK
         * there.
         */
        private fun launch(context: Context, intent: Intent) {
            intent.component = ComponentName(context, PreAVChatActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        const val EXTRA_ACTION = "action"
        const val EXTRA_SID = "sid"
        const val EXTRA_ROOM_ID = "roomId"
        const val EXTRA_INVITE_LIST = "inviteList"
        const val EXTRA_AVC_SCENE_TYPE = "sceneType"
        const val EXTRA_AVC_TYPE = "chatType"

        /**
         * Values of EXTRA_ACTION; a missing extra is read as ACTION_CREATE.
         */
        const val ACTION_CREATE = 0
        const val ACTION_JOIN = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty CoordinatorLayout is the only content, since this screen shows no UI of its own
        // beyond a loading view.
        setContentView(CoordinatorLayout(this))
        initData()
        initListener()
    }

    /**
     * Reads every extra, with ACTION_CREATE and 0 as fallbacks. Create keeps this screen open with
     * a loading view while the manager builds the room. Join records the room id, sets the
     * receiving, not-connected UI state on the manager, launches the call screen and then finishes
     * this one. A missing room id is passed on as an empty string.
     */
    private fun dealCreateOrJoin() {
        val action = intent.getIntExtra(EXTRA_ACTION, ACTION_CREATE)
        val sId = intent.getStringExtra(EXTRA_SID)
        val uidList = intent.getStringArrayExtra(EXTRA_INVITE_LIST)
        val type = intent.getIntExtra(EXTRA_AVC_SCENE_TYPE, 0)
        val avcType = intent.getIntExtra(EXTRA_AVC_TYPE, 0)
        val roomId = intent.getStringExtra(EXTRA_ROOM_ID)
        when (action) {
            ACTION_CREATE -> {
                showLoading(false)
                TencentAVChatManager.createRoom(this, getUid(), sId, uidList, type, avcType)
            }
            ACTION_JOIN -> {
                TencentAVChatManager.currentRoomId = roomId
                // Scene type 1 takes the group branch; every other value, including the default 0,
                // is treated as one-to-one.
                if (type != 1) {
                    // 单聊
                    // chat type 1 is video, 2 is audio
                    when (avcType) {
                        IMBodyBean.CHAT_TYPE_VIDEO -> {
                            TencentAVChatManager.singleUiState = ChatUIState.RECEIVE_VIDEO_NOT_CONNECT
                        }
                        IMBodyBean.CHAT_TYPE_AUDIO -> {
                            TencentAVChatManager.singleUiState = ChatUIState.RECEIVE_AUDIO_NOT_CONNECT
                        }
                    }
                    // Launched even when avcType matched neither case; singleUiState then keeps
                    // its earlier value.
                    AVChatActivity.join(this, sId, roomId ?: "", uidList, avcType)
                    finish()
                } else {
                    // 群聊
                    when (avcType) {
                        IMBodyBean.CHAT_TYPE_VIDEO -> {
                            TencentAVChatManager.groupUiState = ChatUIState.RECEIVE_VIDEO_NOT_CONNECT
                            AVChatVideoGroupActivity.join(this, sId, roomId ?: "", avcType)
                            finish()
                        }
                        IMBodyBean.CHAT_TYPE_AUDIO -> {
                            TencentAVChatManager.groupUiState = ChatUIState.RECEIVE_AUDIO_NOT_CONNECT
                            AVChatAudioGroupActivity.join(this, sId, roomId ?: "", avcType)
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun initData() {
        // A null or empty result means nothing is missing, so the call proceeds at once. Otherwise
        // RxPermissions asks for all of them and emits true only if every one was granted, so a
        // single refusal shows the settings hint and closes the screen.
        val missingPermissions = TencentAVChatManager.getMissingPermissions(this)
        if (missingPermissions == null || missingPermissions.isEmpty()) {
            dealCreateOrJoin()
        } else {
            RxPermissions(this)
                    .request(*missingPermissions)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(granted: Boolean) {
                            if (granted) {
                                dealCreateOrJoin()
                            } else {
                                ToastUtils.showShort(this@PreAVChatActivity, "请到设置界面允许通话/摄像头权限后重试.")
                                finish()
                            }
                        }

                    })
        }
    }

    private fun initListener() {
        TencentAVChatManager.errorLive.observeWithVersionSync(this,
                {
                    // Every error emission ends the call here. The message is shown only for a
                    // non-zero code with non-empty text. The sound player is then stopped and the
                    // manager's resources are released before finishing.
                    if (it.code != 0 && !(it.msg).isNullOrEmpty())ToastUtils.showShort(this, it.msg)
                    MLog.d("SoundPlayer", "==============调用 stop()   1")
                    AVChatSoundPlayer.getInstance(this).stop()
                    TencentAVChatManager.releaseResources(this)
                    finish()
                },
                false
        )
    }

    // The body is supplied by TencentAvchatAspect, which is woven around this method.
    private fun showPermissionDialog(permission: String, fragmentManager: FragmentManager) {
        TencentAvchatAspect.aspectOf().showPermissionDialog(Factory.makeJP(null, this, this, permission, fragmentManager))
    }

    /**
     * Reports a transparent status bar color to AVBaseActivity.
     */
    override fun getStatusBarColor(): Int = Color.TRANSPARENT
}
