/*
 * Numbered codes for the account service: Action values name requests and Callback values name
 * reported results. The same number can mean different things in the two objects.
 */
package com.tencent.wemeet.tmsdk.ipc

object AccountServiceConst {

    object Action {
        const val LOGIN = 1
        const val LOGOUT = 2
        const val LOGIN_BY_ACCOUNT = 3
        const val JUMP_URL_WITH_LOGIN_STATUS = 4
        const val GET_URL_WITH_LOGIN_STATUS = 5
    }

    object Callback {
        const val LOGIN_RESULT = 1
        const val LOGOUT_RESULT = 2
        const val AUTH_STATE_CHANGED = 3
        const val JUMP_URL_WITH_LOGIN_STATUS = 4
    }
}
