/*
 * Base model for items that carry neid, nsid and a uType string. The boolean properties compare
 * uType against the three constants, and getGroupSign returns 1 for the group-share type and 0 for
 * anything else, including null.
 */
package com.drarezo.lenovo.model

open class BaseInfo {
    companion object {
        const val U_TYPE_SELF = "1"
        const val U_TYPE_ENT = "2"
        const val U_TYPE_GROUP_SHARE ="3"

        fun getGroupSign(uType: String?): Int {
            return if (uType == U_TYPE_GROUP_SHARE) 1 else 0
        }
    }
    val isSelf: Boolean
        get() {
            return uType == U_TYPE_SELF
        }

    val isEnt: Boolean
        get() {
            return uType == U_TYPE_ENT
        }

    val isGroupShare: Boolean
        get() {
            return uType == U_TYPE_GROUP_SHARE
        }

    var neid: String? = null
    var nsid: String? = null
    var uType: String? = null
    var groupSign: Int? = getGroupSign(uType)
}
