/*
 * Supplies the signed-in user's profile as a JSON object to both Cordova and Weex callers, backed
 * by a short-lived in-memory result and a persisted copy in MMKV. getUserInfo serves the in-memory
 * result while it is under 60 seconds old. Otherwise it auto-logs in, fetches the organization
 * user by the login uid, and builds the payload with getUserObject. A success is persisted and
 * stamped in memory. A failure falls back to the memory or persisted copy, then stamps memory with
 * null so the next call fetches again, and release clears both copies.
 */
package com.drarezo

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import com.google.gson.Gson
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.muc.api.model.UserDeptInfo
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.TimeUtil
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.wrap.R
import com.taobao.weex.bridge.JSCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

object UserPluginHelper {
    /**
     * Key of the persisted copy: getFromCache reads it, a successful fetch writes it, and release
     * removes it.
     */
    const val KEY_PLUGIN_USER_INFO = "key_plugin_user_info"
    /**
     * Holds the time in milliseconds a fetch finished, paired with its result; a null result marks
     * a failed fetch, so the freshness check in getUserInfo rejects it.
     */
    private var userInfoPair: Pair<Long, JSONObject?>? = null

    @JvmStatic
    fun getFromCache(): JSONObject? {
        return try {
            // A blank stored string is treated as absent, and a parse error is caught below and
            // also yields null.
            MMKVExtension.defaultMMKV().getString(KEY_PLUGIN_USER_INFO, null)?.takeIf {
                it.isNotBlank()
            }?.let {
                JSONObject(it)
            }
        } catch (ignored: Throwable) {
            null
        }
    }

    /**
     * The lock covers only the cache check and the subscription; the observer callbacks run later
     * on the main thread, outside it.
     */
    @Synchronized
    @JvmStatic
    fun getUserInfo(
        context: Context,
        args: JSONArray?,
        callbackContext: CallbackContext?,
        jsCallback: JSCallback?
    ) {
        // Freshness window is 60,000 ms, e.g. a result stamped at 1,000,000 is served through
        // 1,060,000 and refetched at 1,060,001.
        if (userInfoPair?.first != null && userInfoPair?.second != null && System.currentTimeMillis() - (userInfoPair?.first
                ?: 0) <= 60 * 1000
        ) {
            MLog.i("UserPluginHelper getUserInfo fetch from cache.")
            (userInfoPair?.second ?: getFromCache()).run {
                if (null != this) {
                    callbackContext?.success(this)
                    jsCallback?.invoke(WXSuccessResult(this))
                    return
                } else {
                    callbackContext?.success(context.getString(R.string.tips_plugin_userinfo_fail))
                    jsCallback?.invoke(WXErrorResult(context.getString(R.string.tips_plugin_userinfo_fail)))
                    return
                }
            }
        }

        // The uid comes from the auto-login result, with an empty string when it is missing; the
        // Pair carries the login result alongside the user so the next step can read both.
        MucSdk.getInstance().autoLoginOnly().flatMap {
            val organization = Organization.getInstance(context)
            organization.getUser(OrgRequestHeaderBuilder.max(), it.data?.userInfo?.uid ?: "", BuildConfigHelper.appKey())
                .map { user ->
                    Pair(it, user)
                }
        }.map {
            // subscribeOn puts the login, fetch and this JSON build on an IO thread, while
            // observeOn delivers onSuccess and onFailed on the main thread.
            getUserObject(args, it.first.data, it.second)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<JSONObject>(context) {
                // The fallback prefers the in-memory result, then the persisted copy; only when
                // both are absent does the caller get an error, with Cordova receiving the
                // throwable's message and Weex a localized text.
                override fun onFailed(t: Throwable?) {
                    (userInfoPair?.second ?: getFromCache()).run {
                        if (null != this) {
                            callbackContext?.success(this)
                            jsCallback?.invoke(WXSuccessResult(this))
                        } else {
                            callbackContext?.error(t?.message)
                            jsCallback?.invoke(WXErrorResult(context.getString(R.string.tips_plugin_userinfo_fail)))
                        }
                    }
                    // Stamping null after the fallback makes the next freshness check fail, so a
                    // failure is retried rather than served from cache.
                    updateUserInfoPair(null)
                }

                override fun onSuccess(result: JSONObject) {
                    // Persisting first lets getFromCache serve this result later, e.g. after a
                    // failed fetch once the in-memory pair is gone.
                    MMKVExtension.defaultMMKV()
                        .putString(KEY_PLUGIN_USER_INFO, result.toString())
                    updateUserInfoPair(result)
                    callbackContext?.success(result)
                    jsCallback?.invoke(WXSuccessResult(result))
                }
            })
    }

    private fun getUserObject(
        args: JSONArray?,
        loginInfo: LoginInfo?,
        user: OrganizationUser
    ): JSONObject {
        MLog.i("getUserInfo start")
        // The "time" key is always present, even when nothing else gets filled.
        val jb = JSONObject()
        jb.put("time", TimeUtil.formatDateToYMDHMS(System.currentTimeMillis()))
        // Any exception while filling is swallowed, so the caller receives whatever keys were put
        // before it.
        try {
            val loginUserInfo = loginInfo?.userInfo
            // If any of these three is missing, the result holds only "time".
            if (MucSdk.curUserInfo() != null && loginInfo != null && loginUserInfo != null) {
                //默认参数
                jb.put("empId", loginUserInfo.empId)
                jb.put("uid", loginUserInfo.uid)
                jb.put("mail", loginUserInfo.email)
                jb.put("cn", loginUserInfo.name)
                jb.put("enName", loginUserInfo.nameEn)
                jb.put("gender", loginUserInfo.gender)
                jb.put("mobile", loginUserInfo.mobile)
                jb.put("address", loginUserInfo.address)
                jb.put("employeenumber", loginUserInfo.employeeNumber)
                jb.put("ssoToken", loginInfo.accessToken)
                jb.put("oauthSuccess", Gson().toJson(loginInfo.oauthSuccess))
                val userDeptInfoList: List<UserDeptInfo>? = loginUserInfo.userDeptInfoList
                userDeptInfoList?.run {
                    if (!userDeptInfoList.isEmpty()) {
                        // The department fields use the first entry marked as main position, else
                        // the first entry; a null or empty list adds no department keys.
                        var firstMainPosition: UserDeptInfo? =
                            userDeptInfoList.firstOrNull { it.isMainPosition }
                        if (firstMainPosition == null) firstMainPosition =
                            userDeptInfoList[0]
                        jb.put("fullDeptName", firstMainPosition?.deptNamePath)
                        jb.put("departmentName", firstMainPosition?.deptName)
                        jb.put("dept", firstMainPosition?.deptName)
                        jb.put("deptId", firstMainPosition?.deptId)
                        val positionName: String = firstMainPosition?.positionName ?: ""
                        jb.put("positionName", positionName)
                        val positionNameEn: String = firstMainPosition?.positionNameEn ?: ""
                        jb.put("positionNameEn", positionNameEn)
                    }
                }
                // A null args leaves option null, and JSONArray.optString returns an empty string
                // for a missing index, so both cases take the full-set branch below.
                val option = args?.optString(0)
                // Empty option adds every extra field, "base" adds none beyond the defaults, and
                // anything else is matched by substring, e.g. "avatar,extraToken" adds avatar and
                // extraToken but not vendorId or extra.
                if (TextUtils.isEmpty(option)) {
                    val extras = user.extras
                    if (!TextUtils.isEmpty(extras)) {
                        MLog.d("extra $extras")
                        try {
                            // Malformed extras are only logged here; the raw string is still added
                            // as "extra" on the next step.
                            jb.put("vendorId", JSONObject(extras)?.optString("vendorId"))
                        } catch (e: Exception) {
                            MLog.e(e)
                        }
                        jb.put("extra", extras)
                    }
                    jb.put("avatar", user.photo)
                    val extraToken = MucSdk.getInstance().idmToken()
                    if (!TextUtils.isEmpty(extraToken)) {
                        jb.put("extraToken", extraToken)
                    }
                    // A null English department name becomes an empty string so the key is always
                    // present in the full set; departmentNameEn and deptEn both come from the same
                    // field.
                    var departmentNameEn: String? = user.departmentnameEn
                    if (departmentNameEn == null) {
                        departmentNameEn = ""
                    }
                    jb.put("departmentNameEn", departmentNameEn)
                    var deptEn: String? = user.departmentnameEn
                    if (deptEn == null) {
                        deptEn = ""
                    }
                    jb.put("deptEn", deptEn)
                } else if ("base" != option) {
                    if (option?.contains("vendorId") == true) {
                        val extras = user.extras
                        if (!TextUtils.isEmpty(extras)) {
                            MLog.d("extra $extras")
                            try {
                                jb.put("vendorId", JSONObject(extras)?.optString("vendorId"))
                            } catch (e: Exception) {
                                MLog.e(e)
                            }
                            jb.put("extra", extras)
                        }
                    }
                    if (option?.contains("avatar") == true) {
                        jb.put("avatar", user.photo)
                    }
                    if (option?.contains("extraToken") == true) {
                        val extraToken = MucSdk.getInstance().idmToken()
                        if (!TextUtils.isEmpty(extraToken)) {
                            jb.put("extraToken", extraToken)
                        }
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return jb
    }

    @JvmStatic
    fun release() {
        // Clearing both copies means the next getUserInfo must fetch, and a failed fetch then
        // finds nothing to fall back on.
        MMKVExtension.defaultMMKV().remove(KEY_PLUGIN_USER_INFO)
        userInfoPair = null
    }

    private fun updateUserInfoPair(data: JSONObject?) {
        // Stamps the current time so the freshness window starts from when the fetch finished.
        userInfoPair = Pair(System.currentTimeMillis(), data)
    }
}
