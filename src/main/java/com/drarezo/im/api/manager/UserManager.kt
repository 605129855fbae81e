package com.drarezo.im.api.manager

import app.bralalin.OnlineStatus
import com.drarezo.im.api.exception.ImResponseException
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.OnlineStatusUser
import com.drarezo.im.core.ConnectManager
import io.reactivex.Observable
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Other users as the IM server sees them: which of their ends are online. Server calls block:
 * call off the main thread.
 */
class UserManager private constructor() {

    /** A desktop client of the current user is online. */
    val isPcOnline: Boolean
        get() = OnlineStatus.isOnline()

    /** Asks the server which ends of these users (with their appkeys, same order) are online. */
    fun refreshOnlineStatus(uids: Array<String?>, appkeys: Array<String?>): OnlineStatusUser {
        val data = JsonObject()
        data.add("uids", JsonArray().apply { uids.forEach { add(it) } })
        data.add("appkeys", JsonArray().apply { appkeys.forEach { add(it) } })
        val response = ConnectManager.getInstance().newCall("user.online", data).execute()
        if (!response.isSuccessful()) throw ImResponseException(response.msg.err)
        return IMMessage.getGson().fromJson(response.msg.data, OnlineStatusUser::class.java)
    }

    /** The features the server grants a user (access code -> "1"), e.g. IM_MIXIN for secret chats. */
    fun getUserAppAccessByUid(appkey: String?, uid: String): Observable<JsonElement> = Observable.fromCallable {
        val data = JsonObject()
        data.addProperty("uid", uid)
        data.addProperty("appkey", appkey)
        val response = ConnectManager.getInstance().newCall("user.access", data).execute()
        if (!response.isSuccessful()) throw ImResponseException(response.msg.err)
        response.msg.data
    }

    companion object {
        private val INSTANCE = UserManager()

        @JvmStatic
        fun get(): UserManager = INSTANCE
    }
}
