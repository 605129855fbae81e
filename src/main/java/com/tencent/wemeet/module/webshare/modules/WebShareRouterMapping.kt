package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object WebShareRouterMapping : RouterMapping() {
    @JvmField
    val SCHEME_MAP: Map<String, Class<*>> = emptyMap()

    /**
     * SCHEME_MAP is empty, so every path returns null.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return getSCHEME_MAP()[path]
    }

    override fun getSCHEME_MAP(): Map<String, Class<*>> = SCHEME_MAP
}
