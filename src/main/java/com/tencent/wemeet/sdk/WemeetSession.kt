/*
 * Tracks whether the sticky AppCommonLoadedEvent has arrived: initSession subscribes, and the
 * first delivery sets the flag and unsubscribes.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object WemeetSession {
    private const val TAG = "WemeetSession"

    /**
     * Only the event handler writes this flag, and once it is true it stays true.
     */
    var appCommonLoaded = false
        private set

    /**
     * Wemeet 初始化工作。
     */
    fun initSession() {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onAppCommonLoadedEvent $event", null, "unknown_file", "unknown_method", 0)
        appCommonLoaded = true
        // After unregistering, later posts of the event no longer reach this object. Calling
        // initSession again while it is still registered makes EventBus throw.
        EventBus.getDefault().unregister(this)
    }
}
