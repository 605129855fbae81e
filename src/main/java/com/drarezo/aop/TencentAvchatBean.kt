/*
 * Keeps one process-wide instance that subscribes to EventBus when it is created. When an
 * AidlKickedEvent arrives on the main thread while a call screen is showing, it leaves the current
 * Tencent room for the current user.
 */
package com.drarezo.aop

import android.annotation.SuppressLint
import android.content.Context
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.muc.api.MucSdk
import com.branoro.events.AidlKickedEvent
import com.branoro.utils.AvChatUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 这里相应Aidl命令执行kick操作后，把通话也退出。
 */
class TencentAvchatBean private constructor(private var context: Context) {

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: TencentAvchatBean? = null

        @JvmStatic
        fun getInstance(context: Context): TencentAvchatBean {
            // With the volatile field and a second null check under the class lock, only the first
            // caller's context is stored, and contexts from later calls are ignored.
            if (instance == null) {
                synchronized(TencentAvchatBean::class) {
                    if (instance == null) {
                        instance = TencentAvchatBean(context)
                    }
                }
            }

            return instance!!
        }
    }

    init {
        // This runs only when the single instance is built, so the subscription is registered
        // once.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AidlKickedEvent) {
        if (AvChatUtil.isAVChatShow()) {
            val uid = MucSdk.uid()
            val roomId = TencentAVChatManager.currentRoomId
            // A null room id is passed on as an empty string.
            TencentAVChatManager.quitRoom2(context, uid, roomId?: "", true)
        }
    }
}
