/*
 * Builds a NetworkListener for the application that follows the default network through
 * ConnectivityManager. A network's type is read from its transport capabilities and mapped to the
 * ConnectivityManager.TYPE_* values, or -1 when there is no network or its transport is not
 * mapped. The last type seen is kept so that onLost can report which type was lost.
 */
package com.tencent.wemeet.sdk.wmp.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.tencent.wemeet.sdk.app.AppGlobals

class NetWorkListenerFactory {

    fun create(): NetworkListener = DefaultNetworkListener(AppGlobals.application)

    /**
     * Reports the default network through ConnectivityManager's default-network callback.
     */
    private class DefaultNetworkListener(context: Context) : NetworkListener {

        private val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        @Volatile
        private var lastType = typeOf(connectivityManager.activeNetwork)

        override fun register(context: Context, listener: NetworkListener.OnChangeListener) {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    lastType = typeOf(network)
                    listener.onConnected(lastType)
                }

                // Reports the type saved by the last onAvailable, or the one read at construction,
                // then clears it to -1.
                override fun onLost(network: Network) {
                    listener.onDisconnected(lastType)
                    lastType = -1
                }
            })
        }

        override fun getNetWorkType(): Int = typeOf(connectivityManager.activeNetwork)

        @Suppress("DEPRECATION")
        override fun isNetWorkConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

        private fun typeOf(network: Network?): Int {
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) } ?: return -1
            // Checked in this order, so a network with both Wi-Fi and cellular transports counts
            // as TYPE_WIFI.
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityManager.TYPE_WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityManager.TYPE_MOBILE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectivityManager.TYPE_ETHERNET
                else -> -1
            }
        }
    }
}
