package com.drarezo.biz.model

/**
 * Answer of the privilege check: whether the token's user may use the app.
 */
data class CheckPriviledgeResult(var priviledge: Boolean = false, var msg: String? = null)
