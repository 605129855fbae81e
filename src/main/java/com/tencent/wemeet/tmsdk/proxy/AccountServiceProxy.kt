/*
 * Forwards account requests to the remote side as numbered actions through callRemote. Replies
 * come back through an AccountMessageHandler registered with SDKMessageCenter under type 2, the
 * same number given to ServiceProxy. Setting or clearing the callback only changes that handler's
 * field, and login state is read locally from TMState.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.api.AccountService
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.ipc.SyncCallException
import com.tencent.wemeet.tmsdk.messagecenter.AccountMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter
import com.tencent.wemeet.tmsdk.util.TMState
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

/**
 * 账号服务代理实现
 */
class AccountServiceProxy : ServiceProxy(2),
    AccountService {
    private val accountMessageHandler = AccountMessageHandler()

    override fun setCallback(callback: AuthenticationCallback) {
        accountMessageHandler.authCallback = callback
    }

    override fun removeCallback() {
        accountMessageHandler.authCallback = null
    }

    override fun isLoggedIn(): Boolean {
        return TMState.isAuthorized
    }

    override fun login(ssoUrl: String) {
        callRemote(1, ssoUrl)
    }

    override fun logout() {
        callRemote(2)
    }

    override fun loginByAccountPassword(loginUrl: String, userName: String, password: String) {
        callRemote(3, loginUrl, userName, password)
    }

    override fun getUrlWithLoginStatus(targetUrl: String): String {
        return try {
            // Action 5 is the only synchronous call here, and a SyncCallException makes it return
            // the input url unchanged.
            callRemoteSync<String, String>(5, targetUrl)
        } catch (ex: SyncCallException) {
            //调用错误 则返回原始url
            SDKLogUtils.logWarning { "getUrlWithLoginStatus fail for code:${ex.code} msg:${ex.msg}" }
            targetUrl
        }
    }

    override fun jumpUrlWithLoginStatus(targetUrl: String) {
        callRemote(4, targetUrl)
    }

    /**
     * Kotlin runs property initialisers and init blocks in textual order, so accountMessageHandler
     * is already set here. A later instance replaces this handler for type 2.
     */
    init {
        SDKMessageCenter.setMessageHandler(2, accountMessageHandler)
    }

}
