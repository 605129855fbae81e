/*
 * Connects an account module service, fetched from TmSdkModuleRuntime, to the ServiceImpl action
 * dispatch. Each AccountService method packs its arguments into a Variant map and issues a
 * numbered call on that service. Results arrive later as subscribed events and go out through the
 * inherited callback, where event n is reported as callback id n+1. The service reference is
 * nullable and every use goes through ?., so if the runtime returns no service, calls do nothing
 * and the two query methods return their initial values.
 */
package com.tencent.wemeet.tmsdk.impl

import android.os.Bundle

import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.api.AccountService
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import com.tencent.wemeet.tmsdk.util.put

class AccountServiceImpl() : ServiceImpl(2), AccountService {
    private var accountService: Service? = null

    /**
     * Action ids 1 to 5 are bound to the matching methods so that incoming requests with those ids
     * dispatch here; isLoggedIn is not registered.
     */
    init {
        registerActionFunc(1, ::login)
        registerActionFunc(2, ::logout)
        registerActionFunc(3, ::loginByAccountPassword)
        registerActionFunc(4, ::jumpUrlWithLoginStatus)
        registerActionFunc(5, ::getUrlWithLoginStatus)

        accountService = TmSdkModuleRuntime.getService(0)

        accountService?.subscribe(0, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "login result:" + params, null,
                        "unknown_file", "unknown_method", 0)
                // The login outcome is forwarded as callback id 1 with the event's code and msg,
                // not returned from login().
                callback(1, params.getInt("code"), params.getString("msg"))
            }
        })
        accountService?.subscribe(1, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "logout result:" + params, null,
                        "unknown_file", "unknown_method", 0)
                // Logout results also pass along the event's "type" value in a Bundle, using the
                // put extension from the util package.
                val data = Bundle()
                data.put("type", params.getInt("type"))
                callback(2, params.getInt("code"), params.getString("msg"), data)
            }
        })
        accountService?.subscribe(2, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                val data = Bundle()
                data.put("is_logged_in", params.getBoolean("is_logged_in"))
                // Login-state events carry no code or message, so they are reported with code 0
                // and an empty message; the only payload is the is_logged_in flag.
                callback(3, 0, "", data)
            }
        })
        accountService?.subscribe(3, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                callback(4, params.getInt("code"), params.getString("msg"))
            }
        })
    }

    /**
     * Results reach callers through the subscriptions set up in init, so the callback passed in
     * here is ignored.
     */
    override fun setCallback(callback: AuthenticationCallback) {
        // do nothing.
    }

    override fun login(ssoUrl: String) {
        var params = Variant.newMap()
        params.set("url", ssoUrl)
        // Every SSO login request sets force_kick_other_device to true.
        params.set("force_kick_other_device", true)
        accountService?.call(0, params)
    }

    override fun loginByAccountPassword(loginUrl: String, userName: String, password: String) {
        var params = Variant.newMap()
        params.set("login_url", loginUrl)
        params.set("user_name", userName)
        params.set("password", password)
        accountService?.call(3, params)
    }

    override fun isLoggedIn(): Boolean {
        var res = Variant.ofBoolean(false)
        // This runs synchronously and writes into res; if there is no service, the call is skipped
        // and res keeps its initial false.
        accountService?.call(2, Variant.NULLPTR, res.variant)
        return res.asBoolean()
    }

    override fun logout() {
        var params = Variant.newMap()
        // Every logout sends this flag as true; the outcome arrives later through event 1.
        params.set("from_froce_logout", true)
        accountService?.call(1, params)
    }

    override fun jumpUrlWithLoginStatus(targetUrl: String) {
        var params = Variant.newMap()
        params.set("target_url", targetUrl)
        accountService?.call(4, params)
    }

    override fun getUrlWithLoginStatus(targetUrl: String): String {
        var params = Variant.newMap()
        params.set("target_url", targetUrl)
        var res = Variant.ofString("")
        // The service writes the resulting URL into res; with no service, the method returns the
        // empty string res started with.
        accountService?.call(5, params.variant, res.variant)
        return res.asString()
    }

    override fun removeCallback() {
        // do nothing.
    }
}
