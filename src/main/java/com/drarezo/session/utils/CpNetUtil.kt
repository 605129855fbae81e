/*
 * Reports the transport of the device's active network as one of five kinds, read from the
 * ConnectivityManager's capabilities for that network.
 */
package com.drarezo.session.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The kind of network the phone is on now (for the document viewer's log). */
object CpNetUtil {
    enum class NetType { WIFI, MOBILE, ETHERNET, OTHER, NONE }

    @JvmStatic
    fun getNetType(context: Context): NetType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return NetType.NONE
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetType.NONE
        // The checks run in this order, so a network with both Wi-Fi and cellular transports
        // reports WIFI. NONE comes back when there is no service or no capabilities for the active
        // network.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetType.MOBILE
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetType.ETHERNET
            else -> NetType.OTHER
        }
    }
}
