package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The whole state of a view model, as handed to [MVVMView.onStateChange].
 */
class StatefulData(val value: Variant.Map) {
    fun has(key: String): Boolean = value.has(key)

    operator fun get(key: String): Variant = value[key]

    override fun toString(): String = value.toString()
}
