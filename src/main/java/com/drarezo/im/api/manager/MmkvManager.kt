/*
 * Exposes several McPreferences stores and a SharedPreferences import through the manager
 * registered with MIMClient. get() has no @JvmStatic, so Java code reaches it through Companion.
 */
package com.drarezo.im.api.manager

import com.drarezo.im.api.MIMClient
import com.drarezo.util.McPreferences

interface MmkvManager {
    companion object {
        fun get(): MmkvManager = MIMClient.getManager(MmkvManager::class.java)
    }

    fun mmkv(): McPreferences
    fun myMmkv(): McPreferences
    fun mmkv4BralaLin(): McPreferences
    fun mmkv4MiXin(): McPreferences
    fun importSharedPreferences()
}
