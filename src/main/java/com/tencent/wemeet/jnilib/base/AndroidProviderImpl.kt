/*
 * Static entry point, kept from shrinking, that hands a scheme string to OperateManager for
 * dispatch.
 */
package com.tencent.wemeet.jnilib.base

import androidx.annotation.Keep

import kotlin.jvm.JvmStatic

@Keep
object AndroidProviderImpl {
    @JvmStatic
    fun innerOpen(scheme: String) {
        OperateManager.invoke(scheme)
    }
}
