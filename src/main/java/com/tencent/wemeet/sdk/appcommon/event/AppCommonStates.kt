/*
 * Records once that the app common module has finished loading, and exposes it as a volatile flag,
 * a suspending wait and a sticky EventBus event for subscribers that register later.
 */
package com.tencent.wemeet.sdk.appcommon.event

import kotlinx.coroutines.CompletableDeferred
import org.greenrobot.eventbus.EventBus

internal object AppCommonStates {
    /**
     * [com.tencent.wemeet.appcommon] 是否已经加载
     */
    @Volatile
    var appCommonLoaded: Boolean = false
        private set

    private val loadedDeferred = CompletableDeferred<Boolean>()

    suspend fun awaitLoaded() {
        loadedDeferred.await()
    }

    /**
     * [com.tencent.wemeet.appcommon] 所有部件加载完毕时,调用此方法
     * */
    fun setAppCommonLoaded() {
        appCommonLoaded = true
        // complete returns false on a repeat call, so waiters resume only once, but each call
        // posts the sticky event again.
        loadedDeferred.complete(true)

        // 发送事件
        EventBus.getDefault().postSticky(AppCommonLoadedEvent)
    }
}
