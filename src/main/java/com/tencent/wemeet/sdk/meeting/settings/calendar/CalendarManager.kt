/*
 * Keeps per-user calendar settings in the default shared preferences and drives calendar syncing
 * through a module service. Each key is the current user id from the app settings followed by a
 * fixed suffix, so every user has separate account selections and a separate on/off switch.
 * Account selections are one JSON object that maps name plus id to a checked flag.
 * initCalendarService must run first, because sync and upload skip their service calls while the
 * service is null. A sync asks the service whether to upload; if it says yes, device calendar
 * events are read on the IO dispatcher and sent back.
 */
package com.tencent.wemeet.sdk.meeting.settings.calendar

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.preference.PreferenceManager

import com.tencent.wemeet.module.current
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.CalendarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

object CalendarManager {
    private const val CALENDAR_ACCOUNTS = "calendar_accounts"
    private const val CALENDAR_SWITCH = "calendar_switch"
    private var userId: String? = ""
    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(AppGlobals.application)
    private var calendarService: Service? = null

    /**
     * Reads the user id again on every call, so keys follow a change of user. A missing or null
     * setting becomes the empty string.
     */
    private fun getUserId(): String {
        userId = AppGlobals.application.getAppSettings().getString("user_id", "")
        if (userId == null) {
            userId = ""
        }
        return userId!!
    }

    fun checkHasCalendarPermission(): Boolean {
        return AppGlobals.application.packageManager.checkPermission(
            Manifest.permission.READ_CALENDAR,
            AppGlobals.application.packageName
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun initCalendarService() {
        if (calendarService == null) {
            calendarService = ModuleRuntime.current.getService(14)
        }
    }

    /**
     * Sets each bean's flag from the stored JSON, keyed by name and id joined together. For
     * example, name "Work" and id 3 give the key "Work3". Accounts with no entry default to
     * checked. The same list is changed in place and returned. If parsing fails, the error is
     * logged and any beans not yet reached keep their flags.
     */
    fun getCalendarAccounts(list: ArrayList<CalendarAccountBean>): ArrayList<CalendarAccountBean> {
        val key = getUserId() + CALENDAR_ACCOUNTS
        val accountString = sharedPreferences.getString(key, "")
        try {
            val obj = if (TextUtils.isEmpty(accountString)) {
                JSONObject()
            } else {
                JSONObject(accountString!!)
            }
            for (calendarAccountBean in list) {
                if (obj.has(calendarAccountBean.accountName + calendarAccountBean.accountId)) {
                    calendarAccountBean.isCheck =
                        obj.getBoolean(calendarAccountBean.accountName + calendarAccountBean.accountId)
                } else {
                    calendarAccountBean.isCheck = true
                }
            }
        } catch (e: JSONException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return list
    }

    /**
     * Rewrites the whole stored object from this list, so accounts absent from the list lose their
     * saved flag. If two beans share a key, the last one's flag wins. The write uses apply, so it
     * completes asynchronously.
     */
    fun putCalendarAccounts(list: ArrayList<CalendarAccountBean>) {
        val obj = JSONObject()
        try {
            for (calendarAccountBean in list) {
                obj.put(
                    calendarAccountBean.accountName + calendarAccountBean.accountId,
                    calendarAccountBean.isCheck
                )
            }
        } catch (e: JSONException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        val key = getUserId() + CALENDAR_ACCOUNTS
        sharedPreferences.edit().putString(key, obj.toString()).apply()
    }

    /**
     * Uses commit, so the write finishes before this returns.
     */
    fun setCalendarEnable(enable: Boolean) {
        val key = getUserId() + CALENDAR_SWITCH
        sharedPreferences.edit().putBoolean(key, enable).commit()
    }

    fun getCalendarEnable(): Boolean {
        val key = getUserId() + CALENDAR_SWITCH
        // Reports off when nothing is stored for this user.
        return sharedPreferences.getBoolean(key, false)
    }

    /**
     * 触发一次日历同步，服务返回需要上传时上传会议链接。
     */
    fun triggerSyncCalendarAction() {
        val hasCalendarPermission: Boolean = checkHasCalendarPermission()
        val input = Variant.CREATOR.ofBoolean(hasCalendarPermission).variant

        val output = Variant.CREATOR.newMap().variant
        calendarService?.call(
            2,
            input,
            output
        )
        // Only an "upload" entry in the output counts. A missing entry, or an empty map left by a
        // null service, means no upload.
        val hasShow: Boolean =
            output.asMap().run { if (has("upload")) get("upload").asBoolean() else false }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "shouldUpload = $hasShow", null, "unknown_file", "unknown_method", 0)
        if (hasShow) uploadMeetingURLs()
    }

    fun uploadMeetingURLs() {
        MainScope().launch {
            val result = withContext(Dispatchers.IO) {
                // Accounts come from the device calendar, and their checked flags are filled in
                // from the stored settings before their events are queried.
                val calendarAccountBeans = CalendarUtil.getCalendarAccounts()
                calendarAccountBeans.also {
                    getCalendarAccounts(it)
                }
                val events = CalendarUtil.queryAccountEvents(calendarAccountBeans)
                events
            }
            // Back on the main thread, the events go to the service. If the service is still null,
            // they are dropped.
            calendarService?.call(1, result)
        }
    }
}
