package com.tencent.wemeet.sdk.wmp.net

import android.content.Context

/**
 * Follows the device's default network. Types are ConnectivityManager.TYPE_* values, -1 for none.
 */
interface NetworkListener {

    interface OnChangeListener {
        fun onConnected(type: Int)

        fun onDisconnected(type: Int)
    }

    fun register(context: Context, listener: OnChangeListener)

    fun getNetWorkType(): Int

    fun isNetWorkConnected(): Boolean
}
