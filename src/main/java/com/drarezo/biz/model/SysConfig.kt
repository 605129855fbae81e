package com.drarezo.biz.model

/**
 * One server-side setting, looked up by its code.
 */
data class SysConfig(var code: String? = null, var value: String? = null)
