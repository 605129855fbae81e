/*
 * Numbered codes for the common service, with request codes in Action and result codes in
 * Callback. Numbers are unique within each object but repeat between them, so INIT is 1 in both.
 */
package com.tencent.wemeet.tmsdk.ipc

object CommonServiceConst {

    object Action {
        const val INIT = 1
        const val GET_SDK_VERSION = 2
        const val REFRESH_SDK_TOKEN = 3
        const val GET_SDK_TOKEN = 4
        const val SHOW_LOGS = 5
        const val SET_CUSTOM_NOTIFICATION_CONFIG = 6
        const val PRE_LOAD_SDK = 7
    }

    object Callback {
        const val INIT = 1
        const val GET_SDK_TOKEN = 2
        const val SDK_ERROR = 3
        const val RESET_SDK_STATE = 4
        const val SDK_SHOW_LOGS = 5
    }
}
