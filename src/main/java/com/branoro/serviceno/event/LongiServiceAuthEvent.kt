/*
 * Carries either an access-check result or an error text, and turns it into one user-facing
 * message in which deny codes take priority over the error text.
 */
package com.branoro.serviceno.event

import com.drarezo.base.BaseApplication
import com.branoro.serviceno.R
import com.branoro.serviceno.info.LongiAccessAuth

class LongiServiceAuthEvent(
    var accessAuth: LongiAccessAuth?,
    var error: String?
) {
    /**
     * Checks deny code 100, then 101, then a non-empty error, and otherwise falls back to the
     * network error string; a null accessAuth skips both code checks.
     */
    fun errorTip():String{
        val context = BaseApplication.getInstance()
        return when {
            accessAuth?.denyAccessCode==100 -> {
                context.getString(R.string.service_not_auth)
            }
            accessAuth?.denyAccessCode==101 -> {
                context.getString(R.string.service_not_auth_mobile)
            }
            !error.isNullOrEmpty() -> error ?:""
            else -> context.getString(R.string.p_start_launch_netword_error)
        }
    }
}
