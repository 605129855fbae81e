package com.drarezo.im.api.manager

import app.bralalin.ListenerManager
import com.drarezo.im.api.listener.ImSetCacheListener
import com.drarezo.im.api.model.CacheInfo
import com.drarezo.im.api.model.DiffCacheInfo
import com.drarezo.util.McPreferences

/**
 * The user's IM client settings: the server's cached copy and the mute-alerts switch (a change is
 * handed to the ImSetCacheListeners).
 */
class SettingManager private constructor() {

    /** Set once the IM login has synced the server's copy; null before. */
    var cacheInfo: CacheInfo? = null

    val isMuteAlerts: Boolean
        get() = McPreferences.getDefault().getBoolean(KEY_MUTE_ALERTS, false)

    fun setMuteAlerts(mute: Boolean) {
        McPreferences.getDefault().putBoolean(KEY_MUTE_ALERTS, mute).apply()
        ListenerManager.getInstance().typed(ImSetCacheListener::class.java).forEach { it.onResult(DiffCacheInfo(KEY_MUTE_ALERTS)) }
    }

    companion object {
        private const val KEY_MUTE_ALERTS = "im_mute_alerts"
        private val INSTANCE = SettingManager()

        @JvmStatic
        fun get(): SettingManager = INSTANCE
    }
}
