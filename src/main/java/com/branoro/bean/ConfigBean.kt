package com.branoro.bean

import com.drarezo.muc.api.MucSdk
import com.drarezo.util.MMKVExtension
import com.drarezo.util.McPreferences

/**
 * App settings kept as key/value pairs. A key is stored app-wide, or per signed-in user when
 * `user` is true (in that user's own store).
 */
class ConfigBean private constructor() {

    private fun store(user: Boolean): McPreferences {
        return if (user) MMKVExtension.mmkvWithIDcrypt(MucSdk.uid()) else MMKVExtension.defaultMMKV()
    }

    @JvmOverloads
    fun config(key: String, value: Any?, user: Boolean = false) {
        val store = store(user)
        when (value) {
            null -> store.remove(key)
            is Boolean -> store.putBoolean(key, value)
            is Int -> store.putInt(key, value)
            is Long -> store.putLong(key, value)
            is Float -> store.putFloat(key, value)
            else -> store.putString(key, value.toString())
        }
        store.apply()
    }

    @JvmOverloads
    fun get(key: String, defValue: String? = null, user: Boolean = false): String? {
        return store(user).getString(key, defValue)
    }

    @JvmOverloads
    fun getBoolean(key: String, user: Boolean = false): Boolean {
        return store(user).getBoolean(key, false)
    }

    /** A key never set reads -1, which the callers' thresholds (e.g. longi_level_config) take as "off". */
    @JvmOverloads
    fun getInt(key: String, user: Boolean = false): Int {
        return store(user).getInt(key, -1)
    }

    @JvmOverloads
    fun clear(key: String, user: Boolean = false) {
        store(user).remove(key).apply()
    }

    companion object {
        private val instance = ConfigBean()

        @JvmStatic
        fun getInstance(): ConfigBean = instance
    }
}
