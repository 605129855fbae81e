package com.tencent.wemeet.tmsdk.callback

/**
 * Callbacks for AccountService. Codes are TMErrorCode values where 0 means success, and msg may be
 * null.
 */
interface AuthenticationCallback {

    /**
     * received result for jumpUrlWithLoginStatus
     *
     * @param code 0 success ; else fail
     * @param msg
     */
    fun onJumpUrlWithLoginStatus(code: Int, msg: String?)

    /**
     * logout status callback
     *
     * @param type
     * @param code 0 success ; else fail
     * @param msg
     */
    fun onLogout(type: Int, code: Int, msg: String?)

    /**
     * login status callback
     * @param code [TMErrorCode]
     * @param msg error description
     */
    fun onLogin(code: Int, msg: String?)
}
