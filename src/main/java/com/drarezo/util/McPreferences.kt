/*
 * Presents an MMKV store through both SharedPreferences and SharedPreferences.Editor, so one
 * object reads and writes and edit can return it. Every put and remove returns McPreferences for
 * chaining, apply is routed to commit, and change listeners are accepted but ignored. The
 * companion builds McPreferencesImpl instances, and init must run before any store is opened,
 * since MMKV requires initialization.
 */
package com.drarezo.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import kotlin.jvm.JvmStatic

interface McPreferences : SharedPreferences, SharedPreferences.Editor {
    companion object {

        /**
         * Re-exports MMKV's mode constants, which MMKVExtension also uses in its cache keys.
         */
        const val SINGLE_PROCESS_MODE = MMKV.SINGLE_PROCESS_MODE
        const val MULTI_PROCESS_MODE = MMKV.MULTI_PROCESS_MODE

        /**
         * default use [McPreferences.SINGLE_PROCESS_MODE]
         */
        @JvmStatic
        fun newInstance(mmapID: String?, mode: Int = SINGLE_PROCESS_MODE): McPreferences {
            // Builds a new wrapper on every call with no caching, unlike MMKVExtension. A null or
            // empty ID opens the default store.
            return McPreferencesImpl(mmapID, mode)
        }

        /**
         * @see MMKV.checkReSetCryptKey(java.lang.String)
         * @see McPreferences.resetCryptKeyToDefault
         */
        @Deprecated(
            "Custom cryptKey is deprecated",
            ReplaceWith("McPreferences.newInstance(mmapID, mode)", "com.drarezo.util.McPreferences.Companion")
        )
        /**
         * Passes cryptKey through unchanged, so the default null here means no key. The other
         * overload leaves the constructor's built-in key in place.
         */
        @JvmStatic
        fun newInstance(mmapID: String?, mode: Int = SINGLE_PROCESS_MODE, cryptKey: String? = null): McPreferences {
            return McPreferencesImpl(mmapID, mode, cryptKey)
        }

        /**
         * default MMKV
         */
        @JvmStatic
        fun getDefault(): McPreferences {
            // Opens the default single-process store with the built-in crypt key, as a new wrapper
            // each time.
            return McPreferencesImpl(null, SINGLE_PROCESS_MODE)
        }

        /**
         * init treats an empty or null value as meaning MMKV is not yet initialized.
         */
        @JvmStatic
        val rootDir: String?
            get() = MMKV.getRootDir()

        @JvmStatic
        fun init(context: Context) {
            // Initializes only when no root directory is set, so repeated calls do nothing after
            // the first.
            if (TextUtils.isEmpty(MMKV.getRootDir()))
                MMKV.initialize(context)
        }
    }

    /**
     * Listeners are dropped, so code that waits for change callbacks receives none.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}

    override fun clear(): McPreferences

    override fun remove(key: String?): McPreferences

    override fun putBoolean(key: String?, value: Boolean): McPreferences
    override fun putFloat(key: String?, value: Float): McPreferences
    override fun putInt(key: String?, value: Int): McPreferences
    override fun putLong(key: String?, value: Long): McPreferences
    override fun putString(key: String?, value: String?): McPreferences
    override fun putStringSet(key: String?, values: MutableSet<String>?): McPreferences

    /**
     * apply runs synchronously because it calls commit instead of scheduling the write.
     */
    override fun apply() {
        commit()
    }

    /**
     * Operations beyond SharedPreferences: key listing, entry count, one-time migration,
     * Parcelable storage and crypt-key access.
     */
    fun allKeys(): Array<String>?
    fun size(): Long
    fun importFromSharedPreferences(preferences: SharedPreferences)
    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T?
    fun putParcelable(key: String, value: Parcelable): McPreferences
    fun cryptKey(): String?
    fun resetCryptKeyToDefault()
}
