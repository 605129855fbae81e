package com.drarezo.weex

/**
 * What a Weex module hands its JSCallback on success: {"code": 0, "data": data}.
 */
class WXSuccessResult @JvmOverloads constructor(data: Any? = null) : HashMap<String, Any?>() {
    init {
        put("code", 0)
        put("data", data)
    }
}
