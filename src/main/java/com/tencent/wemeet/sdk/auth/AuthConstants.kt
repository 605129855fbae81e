/*
 * Holds the result codes shared by the login processors and the IDs and schemes used for WeChat,
 * QQ and WeCom login. The host package name decides which environment the app is treated as
 * running in. It is read from AppGlobals, so the application must be set before this object is
 * first touched.
 */
package com.tencent.wemeet.sdk.auth

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object AuthConstants {
    const val CODE_SUCCESS = 0
    const val CODE_ERROR = 1
    const val CODE_CANCEL = 2
    const val CODE_NOT_INSTALL = 3
    const val CODE_AUTH_EXPIRE = 4
    const val CODE_AUTH_3RD_APP_NOT_INSTATLLED = 5
    const val CODE_AUTH_USER_NOT_IN_3RD_APP_RANGE = 6
    const val CODE_FAIL = -1
    const val CODE_VERSION_NOT_SUPPORT = 7

    /**
     * lazy initialize [appPackageName]
     */
    private val appPackageName: String by lazy {
        AppGlobals.application.packageName
    }

    /**
     * This is evaluated when the object initializes, so the lazy package name above is read at
     * that moment rather than on a later first use.
     */
    private val isAppDev = appPackageName == "com.tencent.wemeet.dev"

    // App SDK WeChat ID
    val AUTH_WECHAT_APPID: String
        get() = "<WECHAT_APP_ID>"

    // App SDK QQ ID
    const val AUTH_QQ_APP_ID = "<QQ_APP_ID>"

    /**
     * 企业id获取：企业微信管理后台-我的企业-企业信息-获取企业ID
     */
    var AUTH_WEWORK_ENTERPRISE_ID = "<WEWORK_ENTERPRISE_ID>"

    /**
     * 企微第三方登入 SCHEMA
     */
    var AUTH_WEWORK_SCHEMA = "wwauth3rd<WEWORK_ENTERPRISE_ID>"

    /**
     * 企微第三方登入要注册到Scheme Id
     */
    const val AUTH_WEWORK_SCHEME_PRE_ENV = "wwauth3rd<WEWORK_PRE_ENV_ID>"

    /**
     * 企微第三方登入回調-由业务侧自定义
     */
    const val AUTH_WEWORK_STATE = "wwapitest"
    const val AUTH_WEWORK_STATE_TEXT_LENGTH = 16

    /**
     * 企微第三方登入要注册到Scheme Id。AgentId 为 1 加上 Scheme 的末 6 位
     */
    val AUTH_WEWORK_AGENT_ID: String
        get() = if (isAppProduction()) {
            // The production package takes precedence over the dev package. Any other package gets
            // an empty agent ID.
            getWeworkAgentId("wwauth3rd<WEWORK_ENTERPRISE_ID>")
        } else if (isAppDev) {
            getWeworkAgentId(AUTH_WEWORK_SCHEME_PRE_ENV)
        } else {
            ""
        }

    /**
     * Needs a scheme of at least six characters, or substring throws
     * StringIndexOutOfBoundsException. For example, "wwauth3rd123456" keeps its last six
     * characters, "123456", and returns "1123456".
     */
    fun getWeworkAgentId(weWorkScheme: String): String {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "getWeworkAgentId = 1${weWorkScheme.substring((weWorkScheme.length - 6))}", null, "unknown_file", "unknown_method", 0)
        return "1${weWorkScheme.substring((weWorkScheme.length - 6))}"
    }

    fun isAppProduction(): Boolean {
        return appPackageName == "com.tencent.wemeet.app"
    }
}
