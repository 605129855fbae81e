package com.drarezo.weex

/**
 * What a Weex module hands its JSCallback on failure: {"code": code, "msg": message}.
 */
open class WXErrorResult(code: Int, message: String?) : HashMap<String, Any?>() {
    constructor(message: String?) : this(UNKNOWN_CODE, message)

    init {
        put("code", code)
        put("msg", message)
    }

    companion object {
        const val UNKNOWN_CODE = -1
    }
}

/** The error result for a failure with nothing more to say. */
@JvmField
val UNKNOWN_WX_ERROR_RESULT = WXErrorResult("unknown error")
