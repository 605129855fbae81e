/*
 * Holds the string keys used for login extras, plus the broadcast action name carried by the
 * single AuthParam constant; it contains no logic.
 */
package com.tencent.wemeet.module.protocol

class LoginProtocol {
    enum class AuthParam(val ACTION: String) {
        BROADCAST("com.tencent.wemeet.sdk.meeting.premeeting.guestguide.GuestGuideActivity.AuthParamBroadcastReceiver");
    }

    companion object {
        const val SSO_AUTH_CODE = "sso_auth_code"
        const val LAWFUL_TYPE = "lawful_type"

        const val SSO_NEED_CHECK_LAWFUL = "need_check_lawful"
    }
}
