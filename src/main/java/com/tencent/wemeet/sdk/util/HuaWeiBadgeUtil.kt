package com.tencent.wemeet.sdk.util

import android.os.Build

/**
 * Recognises Huawei and Honor devices, whose launcher and media provider need their own handling.
 */
object HuaWeiBadgeUtil {
    private val BRANDS = setOf("huawei", "honor")

    fun isHuaWei(): Boolean =
        Build.MANUFACTURER.lowercase() in BRANDS || Build.BRAND.lowercase() in BRANDS

    /**
     * Whether the model name names a Huawei or Honor device.
     */
    fun inHuaWeiModels(model: String?): Boolean {
        val name = model?.lowercase() ?: return false
        return BRANDS.any { name.contains(it) }
    }
}
